/*
 * Lets a grabbed player fight back. The client calls send with the id of the entity it attacked.
 * On its game thread, the server finds the grab holding the sender through
 * TheGratefulDeadGrabEffect.findHolding and looks up the target id. The attack counts toward the
 * struggle only when the target is a living entity that is the grab's user or its stand entity.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/** C → S: The grabbed entity wants to struggle by attacking its grabber. */
public class GrabStrugglePacket {
    private final int targetId;

    public GrabStrugglePacket(int targetId) {
        this.targetId = targetId;
    }

    public static void encode(GrabStrugglePacket msg, PacketBuffer buf) {
        buf.func_150787_b(msg.targetId);
    }

    public static GrabStrugglePacket decode(PacketBuffer buf) {
        return new GrabStrugglePacket(buf.func_150792_a());
    }

    public static void handle(GrabStrugglePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null || player.field_70170_p == null) return;

            TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findHolding(player);
            if (grab == null || !grab.isGrabbingEntity()) return;

            Entity target = player.field_70170_p.func_73045_a(msg.targetId);
            // Stale or unknown ids, and ids of any other entity, are ignored, so attacking a
            // bystander adds no struggle.
            if (!isValidStruggleTarget(grab, target)) return;

            grab.addStruggleFromAttack(player);
        });
        ctx.get().setPacketHandled(true);
    }

    public static void send(int targetId) {
        NetworkHandler.CHANNEL.sendToServer(new GrabStrugglePacket(targetId));
    }

    private static boolean isValidStruggleTarget(TheGratefulDeadGrabEffect grab, Entity target) {
        if (!(target instanceof LivingEntity)) return false;
        return target == grab.getUser() || target == grab.getStandEntity();
    }
}
