/*
 * Carries one boolean from the server to a single player. sync reads the aura flag from that
 * player's persistent data and sends it, and handle writes it onto the local player through the
 * aura action once it reaches the client.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingAuraAction;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * S -> C: the user's aging aura flag, for the paths that change it on the server alone, so the
 * client's copy (and the action's highlight) stays the server's.
 */
public class AgingAuraSyncPacket {
    private final boolean active;

    public AgingAuraSyncPacket(boolean active) {
        this.active = active;
    }

    /**
     * One boolean on the wire, and decode must read back exactly what this writes.
     */
    public static void encode(AgingAuraSyncPacket msg, PacketBuffer buf) {
        buf.writeBoolean(msg.active);
    }

    public static AgingAuraSyncPacket decode(PacketBuffer buf) {
        return new AgingAuraSyncPacket(buf.readBoolean());
    }

    public static void handle(AgingAuraSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work runs on the main thread, and the wrapper keeps the client-only Minecraft class
        // from being touched on a server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                TheGratefulDeadAgingAuraAction.setAuraActive(Minecraft.func_71410_x().field_71439_g, msg.active)));
        ctx.get().setPacketHandled(true);
    }

    public static void sync(ServerPlayerEntity player) {
        // A missing flag reads as false, so a player who never set it is sent an inactive aura.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new AgingAuraSyncPacket(player.getPersistentData().func_74767_n(TheGratefulDeadAgingAuraAction.NBT_AURA)));
    }
}
