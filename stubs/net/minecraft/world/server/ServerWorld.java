// Stand-in for Minecraft's ServerWorld (host): ticks its entities between the world tick events.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerWorld extends World {
    private final MinecraftServer server;

    public ServerWorld(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer func_73046_m() { return server; }

    // One world tick: WorldTickEvent START, tick live entities (over a copy), drop removed ones, advance time, END.
    public void func_72835_b(BooleanSupplier hasTimeLeft) {
        // hasTimeLeft is unused; weather and block ticks are not run.
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.field_70128_L) e.func_70071_h_();
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.field_70128_L) {
                entities.remove(e);
                e.onRemovedFromWorld();
            }
        }
        gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }

    @Nullable
    public Entity func_217461_a(UUID uuid) {
        for (Entity e : entities) if (e.func_110124_au().equals(uuid)) return e;
        return null;
    }

    @Override
    public List<ServerPlayerEntity> func_217369_A() {
        List<ServerPlayerEntity> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayerEntity) players.add((ServerPlayerEntity) e);
        return players;
    }

    // Sends particles to the players in this world; nothing is drawn. Returns how many players it went to.
    public <T extends IParticleData> int func_195598_a(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Counts every player, not only those in range as in Minecraft.
        return func_217369_A().size();
    }
}
