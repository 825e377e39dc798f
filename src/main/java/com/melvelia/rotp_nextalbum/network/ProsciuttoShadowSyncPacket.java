/*
 * Pushes a player's shadow flag to that player and to every client tracking them. sync reads the
 * flag from the player's persistent data under ProsciuttoShadowUtil.NBT_SHADOW. Each client then
 * gives the entity id and flag to ProsciuttoShadowUtil.handleClientSync on the game thread.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.util.ProsciuttoShadowUtil;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class ProsciuttoShadowSyncPacket {
    private final int entityId;
    private final boolean shadow;

    public ProsciuttoShadowSyncPacket(int entityId, boolean shadow) {
        this.entityId = entityId;
        this.shadow = shadow;
    }

    public static void encode(ProsciuttoShadowSyncPacket msg, PacketBuffer buf) {
        buf.func_150787_b(msg.entityId);
        buf.writeBoolean(msg.shadow);
    }

    public static ProsciuttoShadowSyncPacket decode(PacketBuffer buf) {
        return new ProsciuttoShadowSyncPacket(buf.func_150792_a(), buf.readBoolean());
    }

    public static void handle(ProsciuttoShadowSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Only the client distribution runs the handler; the nested lambda keeps handleClientSync
        // from being reached on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ProsciuttoShadowUtil.handleClientSync(msg.entityId, msg.shadow)));
        ctx.get().setPacketHandled(true);
    }

    public static void sync(ServerPlayerEntity player) {
        // The flag is read fresh on each call, so clients only see a change to NBT_SHADOW once
        // sync runs again.
        boolean shadow = player.getPersistentData().func_74767_n(ProsciuttoShadowUtil.NBT_SHADOW);
        NetworkHandler.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new ProsciuttoShadowSyncPacket(player.func_145782_y(), shadow));
    }
}
