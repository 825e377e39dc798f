package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * C -> S : the player swung at nothing (a line is no entity, so hitting it is an empty click).
 * The server looks for a Beach Boy line under the player's aim and conducts the swing along it
 * onto the hooked entity.
 */
public class BeachBoyHitLinePacket {

    public BeachBoyHitLinePacket() {
    }

    /**
     * The payload is empty. The packet's arrival is the whole message.
     */
    public static void encode(BeachBoyHitLinePacket msg, PacketBuffer buf) {
    }

    public static BeachBoyHitLinePacket decode(PacketBuffer buf) {
        return new BeachBoyHitLinePacket();
    }

    public static void handle(BeachBoyHitLinePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            // Ignored when there is no sender, or when the sender is dead or spectating.
            if (player == null || !player.func_70089_S() || player.func_175149_v()) return;

            BeachBoyLine line = findLine(player);
            if (line != null) {
                line.tryConductMelee(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Any line the aim crosses within melee reach; failing that, the player's own line with an
     * embedded hook, when the hooked entity is within line range and the aim passes close to it.
     */
    @Nullable
    private static BeachBoyLine findLine(ServerPlayerEntity player) {
        double reach = BeachBoyLine.getMeleeReach(player);
        BeachBoyLine line = BeachBoyLine.findHitByAim(player, reach);
        if (line != null) {
            return line;
        }
        // The fallback applies only while the player's own hook is embedded.
        if (!BeachBoyStandUtil.isEmbeddedHook(player)) {
            return null;
        }
        BeachBoyLine own = BeachBoyLine.ofOwner(player).orElse(null);
        if (own == null) {
            return null;
        }
        LivingEntity hooked = own.getHookedLiving();
        // The fallback needs both an entity on the hook and that entity's position within line
        // range.
        if (hooked == null || !BeachBoyCombatUtil.isWithinLineRange(player, hooked.func_213303_ch())) {
            return null;
        }
        Vector3d start = player.func_174824_e(1.0F);
        // The ray is at least 1 long, so a reach below 1 still tests the line in front of the
        // eyes.
        Vector3d end = start.func_178787_e(player.func_70040_Z().func_186678_a(Math.max(reach, 1.0D)));
        // The owner's own swing near the rod is ignored, as in findHitByAim, with a wider contact.
        return own.intersectsRay(start, end, 1.75D, 0.6D) ? own : null;
    }
}
