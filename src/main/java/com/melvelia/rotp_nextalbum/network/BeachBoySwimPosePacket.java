/*
 * Sends an entity id and a remaining-tick count for the Beach Boy swim pose to a client, where
 * ClientSwimPose.handle applies them on the game thread. Both ints are written and read in the
 * same order, entity id first.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.client.ClientSwimPose;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * S -> C : Beach Boy swim pose timer for an entity.
 */
public class BeachBoySwimPosePacket {
    private final int entityId;
    private final int remainingTicks;

    public BeachBoySwimPosePacket(int entityId, int remainingTicks) {
        this.entityId = entityId;
        this.remainingTicks = remainingTicks;
    }

    public static void encode(BeachBoySwimPosePacket msg, PacketBuffer buf) {
        buf.func_150787_b(msg.entityId);
        buf.func_150787_b(msg.remainingTicks);
    }

    public static BeachBoySwimPosePacket decode(PacketBuffer buf) {
        return new BeachBoySwimPosePacket(buf.func_150792_a(), buf.func_150792_a());
    }

    public static void handle(BeachBoySwimPosePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs this only on the client distribution, so any other side just marks the
        // packet handled.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientSwimPose.handle(msg.entityId, msg.remainingTicks)));
        ctx.get().setPacketHandled(true);
    }
}
