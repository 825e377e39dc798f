/*
 * Tells clients to show puff smoke from an entity at a given intensity. sendAround is the sending
 * entry point. It addresses every client tracking the entity, plus the entity itself when that is
 * a player. Each client passes the id and intensity to ClientCigaretteState.handleSmoke on the
 * game thread.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.client.ClientCigaretteState;

import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * S -> C (tracking+self): puff-smoke from an entity with the given intensity.
 */
public class CigaretteSmokePacket {
    private final int entityId;
    private final int intensity;

    public CigaretteSmokePacket(int entityId, int intensity) {
        this.entityId = entityId;
        this.intensity = intensity;
    }

    public static void encode(CigaretteSmokePacket msg, PacketBuffer buf) {
        buf.func_150787_b(msg.entityId);
        buf.func_150787_b(msg.intensity);
    }

    public static CigaretteSmokePacket decode(PacketBuffer buf) {
        return new CigaretteSmokePacket(buf.func_150792_a(), buf.func_150792_a());
    }

    public static void handle(CigaretteSmokePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientCigaretteState.handleSmoke(msg.entityId, msg.intensity)));
        ctx.get().setPacketHandled(true);
    }

    public static void sendAround(LivingEntity entity, int intensity) {
        // Returns without sending when the world's func_201670_d check is true, so on that side
        // the call does nothing.
        if (entity.field_70170_p.func_201670_d()) return;
        NetworkHandler.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new CigaretteSmokePacket(entity.func_145782_y(), intensity));
    }
}
