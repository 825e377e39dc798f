// Stand-in for Minecraft's PlayerList (host): the joined server players.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    // Host-side: a player joins (tests also add it to its world with func_217376_c).
    public void addPlayer(ServerPlayerEntity player) {
        if (!players.contains(player)) players.add(player);
    }

    public List<ServerPlayerEntity> func_181057_v() { return players; }

    @Nullable
    public ServerPlayerEntity func_177451_a(UUID uuid) {
        for (ServerPlayerEntity p : players) if (p.func_110124_au().equals(uuid)) return p;
        return null;
    }

    // Broadcasts a message to every player.
    public void func_232641_a_(ITextComponent message, ChatType type, UUID sender) {
        // ChatType is ignored and nothing reaches the server console, unlike Minecraft.
        for (ServerPlayerEntity p : players) p.func_145747_a(message, sender);
    }
}
