package com.melvelia.rotp_nextalbum;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part of a test: boots the mod through the stand-in loader (once per JVM), then sets up a
 * fresh integrated game: a server with its overworld and one player, and the client's world with the
 * same player as the local player.
 */
public class TestGame {
    /** A plain host mob, nothing of the mod. */
    public static final EntityType<MobEntity> MOB = new EntityType<MobEntity>(Mob::new, EntityClassification.MONSTER, 0.6F, 1.95F);

    /**
     * The constructor matches the factory shape MOB uses through Mob::new.
     */
    static class Mob extends MobEntity {
        Mob(EntityType<MobEntity> type, World world) { super(type, world); }
    }

    public final MinecraftServer server;
    public final ServerWorld world;
    public final ServerPlayerEntity player;
    public final Minecraft mc;
    public final ClientWorld clientWorld;
    public final ClientPlayerEntity clientPlayer;

    /**
     * Each instance builds a new server, world and client world, so tests share nothing but the
     * one-time boot.
     */
    public TestGame() {
        ModLoader.boot();
        server = new MinecraftServer();
        world = server.func_241755_D_();
        player = new ServerPlayerEntity(world, "Tester");
        world.func_217376_c(player);
        // The player is both in the world and in the server's player list.
        server.func_184103_al().addPlayer(player);

        mc = Minecraft.func_71410_x();
        clientWorld = new ClientWorld();
        clientPlayer = new ClientPlayerEntity(clientWorld, "Tester");
        // The client player takes the server player's UUID and id, so the ids that ClientGrabState
        // records on the server side name the local player.
        clientPlayer.func_184221_a(player.func_110124_au());
        clientPlayer.func_145769_d(player.func_145782_y());
        clientWorld.func_217376_c(clientPlayer);
        // The client fields point at this game's world and player, so the client tick in tick(n)
        // runs against them.
        mc.field_71441_e = clientWorld;
        mc.field_71439_g = clientPlayer;
        mc.field_71462_r = null;
    }

    /** A host mob added to the server world at x, y, z. */
    public MobEntity mob(double x, double y, double z) {
        MobEntity m = MOB.func_200721_a(world);
        m.func_70107_b(x, y, z);
        world.func_217376_c(m);
        return m;
    }

    /** Runs n game ticks: one server tick, then one client tick. */
    public void tick(int n) {
        // Every loop runs the server before the client, so a test that checks client state after
        // tick(n) sees what the server did in those same n ticks.
        for (int i = 0; i < n; i++) {
            server.func_71217_p(() -> true);
            mc.func_71407_l();
        }
    }
}
