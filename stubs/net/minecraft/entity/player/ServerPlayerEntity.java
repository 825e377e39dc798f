// Stand-in for Minecraft's ServerPlayerEntity (host): a player of the server world with game mode and advancements.
package net.minecraft.entity.player;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
    public final MinecraftServer field_71133_b;
    public final PlayerInteractionManager field_71134_c = new PlayerInteractionManager();
    public ServerPlayNetHandler field_71135_a;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    // Host-side: a test joins it with world.func_217376_c(player) and PlayerList.addPlayer(player).
    public ServerPlayerEntity(ServerWorld world, String name) {
        super(world, name);
        this.field_71133_b = world.func_73046_m();
    }

    public PlayerAdvancements func_192039_O() { return advancements; }

    public void func_71033_a(GameType type) {
        field_71134_c.func_73076_a(type);
        field_71075_bZ.field_75098_d = type == GameType.CREATIVE;
    }

    @Override
    public boolean func_175149_v() { return field_71134_c.func_73081_b() == GameType.SPECTATOR; }

    @Override
    public boolean func_184812_l_() { return field_71134_c.func_73081_b() == GameType.CREATIVE; }
}
