/*
 * Carries grab state from server to clients: the grabber, the grabbed entity id or block (position
 * plus state id), struggle progress, and whether the grab is active. sendToGrabbed targets only
 * the grabbed player's client, while sendToTrackingAndSelf reaches the grabber and everyone
 * tracking it. Every client passes all nine fields to ClientGrabState.handleGrabSync on the game
 * thread.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.client.ClientGrabState;

import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * S → C: tells clients who is currently grabbing whom (or which
 * block), plus the current struggle progress.
 *
 * {@link #sendToGrabbed} sends {@code grabbedId = -1} when the grab is
 * released.
 */
public class GrabSyncPacket {
    private final int grabberId;
    /**
     * The grabbed entity's id. sendToGrabbed sets it to -1 on release; otherwise it is whatever
     * the caller of sendToTrackingAndSelf supplies.
     */
    private final int grabbedId;
    private final float struggle;
    /**
     * When blockGrab is true, the block position and blockStateId describe the held block.
     * sendToGrabbed always sends false with zeros for these fields.
     */
    private final boolean blockGrab;
    private final int blockX, blockY, blockZ;
    private final int blockStateId;
    private final boolean isGrabbing;  // true = grabbing, false = released

    public GrabSyncPacket(int grabberId, int grabbedId, float struggle,
                          boolean blockGrab, int bx, int by, int bz, int blockStateId,
                          boolean isGrabbing) {
        this.grabberId = grabberId;
        this.grabbedId = grabbedId;
        this.struggle = struggle;
        this.blockGrab = blockGrab;
        this.blockX = bx;
        this.blockY = by;
        this.blockZ = bz;
        this.blockStateId = blockStateId;
        this.isGrabbing = isGrabbing;
    }

    /**
     * The nine fields go out in a fixed order, and decode must read them back with the same order
     * and types.
     */
    public static void encode(GrabSyncPacket msg, PacketBuffer buf) {
        buf.func_150787_b(msg.grabberId);
        buf.func_150787_b(msg.grabbedId);
        buf.writeFloat(msg.struggle);
        buf.writeBoolean(msg.blockGrab);
        buf.func_150787_b(msg.blockX);
        buf.func_150787_b(msg.blockY);
        buf.func_150787_b(msg.blockZ);
        buf.func_150787_b(msg.blockStateId);
        buf.writeBoolean(msg.isGrabbing);
    }

    public static GrabSyncPacket decode(PacketBuffer buf) {
        return new GrabSyncPacket(
                buf.func_150792_a(), // grabberId
                buf.func_150792_a(), // grabbedId
                buf.readFloat(),     // struggle
                buf.readBoolean(),   // blockGrab
                buf.func_150792_a(), // blockX
                buf.func_150792_a(), // blockY
                buf.func_150792_a(), // blockZ
                buf.func_150792_a(), // blockStateId
                buf.readBoolean()    // isGrabbing
        );
    }

    public static void handle(GrabSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientGrabState.handleGrabSync(msg.grabberId, msg.grabbedId,
                                msg.struggle, msg.blockGrab, msg.blockX, msg.blockY, msg.blockZ,
                                msg.blockStateId, msg.isGrabbing)));
        ctx.get().setPacketHandled(true);
    }

    /** Sends the grab state to the grabbed player only. */
    public static void sendToGrabbed(ServerPlayerEntity grabbedPlayer, int grabberEntityId, float struggle, boolean isGrabbed) {
        // For example, isGrabbed=false sends grabbedId -1 and isGrabbing false, along with the
        // given grabber id and struggle, so the client sees a release. isGrabbed=true sends the
        // player's own id as grabbedId.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> grabbedPlayer),
                new GrabSyncPacket(grabberEntityId, isGrabbed ? grabbedPlayer.func_145782_y() : -1,
                        struggle, false, 0, 0, 0, 0, isGrabbed));
    }

    /** Broadcasts the grab state to the grabber and all clients tracking it. */
    public static void sendToTrackingAndSelf(LivingEntity grabber, int grabbedId, float struggle,
                                              boolean blockGrab, int bx, int by, int bz, int blockStateId,
                                              boolean isGrabbing) {
        // grabbedId and the block fields are forwarded as given, so the caller picks an entity
        // grab or a block grab through blockGrab.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> grabber),
                new GrabSyncPacket(grabber.func_145782_y(), grabbedId, struggle,
                        blockGrab, bx, by, bz, blockStateId, isGrabbing));
    }
}
