/*
 * Drives the mod the way a host game would. It boots the mod, builds a server world with one
 * player, and sets up a matching client world and player. It then sends one debug command, ticks
 * both sides twenty times, and prints the world time and every message the player received.
 * Booting has to come first, because the item registry printed right after is filled by it.
 */
package com.melvelia.rotp_nextalbum.example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The start's example, doing the host's part and no more: boots the mod through the stand-in loader,
 * sets up a world with a player, runs a few ticks and one command, and prints what came back.
 */
public class Example {
    public static void main(String[] args) {
        ModLoader.boot();
        System.out.println("Booted: " + ModLoader.getModInstances());
        System.out.println("Subscribers: " + ModLoader.getRegisteredSubscribers().size());
        System.out.println("Items: " + ForgeRegistries.ITEMS.getKeys());

        MinecraftServer server = new MinecraftServer();
        ServerWorld world = server.func_241755_D_();
        ServerPlayerEntity player = new ServerPlayerEntity(world, "Steve");
        // The player is added to both the world and the server's player list before the command
        // runs with this player as its source.
        world.func_217376_c(player);
        server.func_184103_al().addPlayer(player);

        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = new ClientWorld();
        ClientPlayerEntity clientPlayer = new ClientPlayerEntity(mc.field_71441_e, "Steve");
        mc.field_71441_e.func_217376_c(clientPlayer);
        mc.field_71439_g = clientPlayer;

        String command = "nextalbum debug aging_bar true";
        int result = server.func_195571_aL().func_197059_a(new CommandSource(server, player), command);
        System.out.println("/" + command + " -> " + result);
        // Each pass ticks the server once, passing a supplier that always returns true, and then
        // ticks the client once, so twenty passes make twenty ticks of each side.
        for (int i = 0; i < 20; i++) {
            server.func_71217_p(() -> true);
            mc.func_71407_l();
        }
        System.out.println("Ticks run: 20, world time " + world.func_82737_E());
        for (ITextComponent message : player.getReceivedMessages()) {
            System.out.println("Player got: " + message.getString());
        }
    }
}
