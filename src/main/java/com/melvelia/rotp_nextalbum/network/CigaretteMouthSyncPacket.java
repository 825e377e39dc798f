/*
 * Syncs how many cigarettes a player has in the mouth to that player and to every client tracking
 * them. sendToTrackingAndSelf builds the packet from the player's entity id and the given count.
 * Each receiving client hands both values to ClientCigaretteState.handleMouthSync on the game
 * thread.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.client.ClientCigaretteState;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * S -> C (tracking+self): how many cigarettes this player currently has
 * in the mouth.
 */
public class CigaretteMouthSyncPacket {
    private final int entityId;
    private final int count;

    public CigaretteMouthSyncPacket(int entityId, int count) {
        this.entityId = entityId;
        this.count = count;
    }

    /**
     * The entity id is written before the count, and decode reads them in that order, so the two
     * methods must change together.
     */
    public static void encode(CigaretteMouthSyncPacket msg, PacketBuffer buf) {
        buf.func_150787_b(msg.entityId);
        buf.func_150787_b(msg.count);
    }

    public static CigaretteMouthSyncPacket decode(PacketBuffer buf) {
        return new CigaretteMouthSyncPacket(buf.func_150792_a(), buf.func_150792_a());
    }

    public static void handle(CigaretteMouthSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientCigaretteState.handleMouthSync(msg.entityId, msg.count)));
        ctx.get().setPacketHandled(true);
    }

    /**
     * TRACKING_ENTITY_AND_SELF reaches the player's own client as well as every client tracking
     * that player, and the count is forwarded as given.
     */
    public static void sendToTrackingAndSelf(ServerPlayerEntity player, int count) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new CigaretteMouthSyncPacket(player.func_145782_y(), count));
    }
}
