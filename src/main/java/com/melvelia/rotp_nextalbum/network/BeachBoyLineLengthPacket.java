/*
 * Handles a client request to lengthen or shorten a Beach Boy fishing line by one
 * BeachBoyLine.LENGTH_STEP. On the server thread it checks that the sender holds the rod and has
 * the stand summoned. It then changes the live hook's line length, or, when no hook is out, the
 * maximum line length stored on the stand.
 */
package com.melvelia.rotp_nextalbum.network;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * C -> S : lengthen or shorten the fishing line.
 */
public class BeachBoyLineLengthPacket {
    private final boolean lengthen;

    public BeachBoyLineLengthPacket(boolean lengthen) {
        this.lengthen = lengthen;
    }

    public static void encode(BeachBoyLineLengthPacket msg, PacketBuffer buf) {
        buf.writeBoolean(msg.lengthen);
    }

    public static BeachBoyLineLengthPacket decode(PacketBuffer buf) {
        return new BeachBoyLineLengthPacket(buf.readBoolean());
    }

    public static void handle(BeachBoyLineLengthPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            // The request is dropped without any reply when the sender is missing, is not holding
            // the rod, or has no summoned stand.
            if (player == null || !BeachBoyStandUtil.isHoldingRod(player) || !BeachBoyStandUtil.isBeachBoySummoned(player)) return;

            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
            if (stand == null) return;

            BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(player);

            // With a hook out, lengthen adds LENGTH_STEP and reel-in subtracts it, whether the
            // hook is snagged or not.
            if (hook != null) {
                // Hook exists: adjust its current line length.
                if (msg.lengthen || !hook.isSnagged()) {
                    hook.adjustLineLength(msg.lengthen ? BeachBoyLine.LENGTH_STEP : -BeachBoyLine.LENGTH_STEP);
                } else {
                    // Snagged + reel in => shorten the line
                    hook.adjustLineLength(-BeachBoyLine.LENGTH_STEP);
                }
            } else {
                // No hook: adjust stored line length on stand
                IStandPower standPower = IStandPower.getStandPowerOptional(player).orElse(null);
                // With no hook, shortening always reaches the stand's max length. Lengthening is
                // ignored while isPathLineEnabled reports true for the sender's stand power.
                if (!BeachBoyStandUtil.isPathLineEnabled(standPower) || !msg.lengthen) {
                    stand.adjustMaxLineLength(msg.lengthen ? BeachBoyLine.LENGTH_STEP : -BeachBoyLine.LENGTH_STEP);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
