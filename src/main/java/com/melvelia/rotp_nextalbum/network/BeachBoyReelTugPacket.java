/*
 * Passes the player's reel-tug input from the client to the hook they have cast. The server finds
 * the sender's hook and requires that the hook's func_234616_v_ result is the sender and that the
 * stand is not manually controlled. It then stores the right and up input and the view yaw on the
 * hook through setReelTug.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * C -> S : player-controlled reel tug on the currently cast line.
 */
public class BeachBoyReelTugPacket {
    /**
     * right and up are passed through MathHelper with limits -1 and 1 before reaching the hook,
     * while viewYaw goes through unchanged.
     */
    private final float right;
    private final float up;
    private final float viewYaw;

    public BeachBoyReelTugPacket(float right, float up, float viewYaw) {
        this.right = right;
        this.up = up;
        this.viewYaw = viewYaw;
    }

    public static void encode(BeachBoyReelTugPacket msg, PacketBuffer buf) {
        buf.writeFloat(msg.right);
        buf.writeFloat(msg.up);
        buf.writeFloat(msg.viewYaw);
    }

    public static BeachBoyReelTugPacket decode(PacketBuffer buf) {
        return new BeachBoyReelTugPacket(buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    public static void handle(BeachBoyReelTugPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) return;

            BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(player);
            // A hook found for this player is only tugged when func_234616_v_ returns this exact
            // player.
            if (hook == null || hook.func_234616_v_() != player) return;

            // No tug while the stand is manually controlled.
            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
            // A null stand does not block the tug; only a present stand that is manually
            // controlled does.
            if (stand != null && stand.isManuallyControlled()) return;

            hook.setReelTug(
                    MathHelper.func_76131_a(msg.right, -1.0F, 1.0F),
                    MathHelper.func_76131_a(msg.up, -1.0F, 1.0F),
                    msg.viewYaw);
        });
        ctx.get().setPacketHandled(true);
    }
}
