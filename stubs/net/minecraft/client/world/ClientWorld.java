// Stand-in for Minecraft's ClientWorld (host): the client-side world (isRemote true); it records spawned particles and plays its sounds through the sound handler.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SimpleSound;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ClientWorld extends World {
    /** host-side: every particle spawned in this world, in order */
    public final List<SpawnedParticle> spawnedParticles = new ArrayList<>();

    public ClientWorld() {
        super(true);
    }

    /** host-side: one client tick of the world: ticks live entities (over a copy), drops removed ones, advances time */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.field_70128_L) {
                entity.func_70071_h_();
            }
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.field_70128_L) {
                entities.remove(entity);
                entity.onRemovedFromWorld();
            }
        }
        gameTime++;
    }

    @Override
    public List<AbstractClientPlayerEntity> func_217369_A() {
        List<AbstractClientPlayerEntity> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof AbstractClientPlayerEntity) {
                players.add((AbstractClientPlayerEntity) entity);
            }
        }
        return players;
    }

    /** addParticle */
    @Override
    public void func_195594_a(IParticleData particle, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
        spawn(particle, false, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** addParticle(force) */
    @Override
    public void func_195590_a(IParticleData particle, boolean force, double x, double y, double z, double xSpeed,
            double ySpeed, double zSpeed) {
        spawn(particle, force, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    private void spawn(IParticleData particle, boolean force, double x, double y, double z, double xSpeed,
            double ySpeed, double zSpeed) {
        // Each particle goes straight to the particle manager when this is the client's current
        // world, and force is only recorded. Minecraft instead sends particles through the world
        // renderer, which drops distant ones or ones cut by the particle setting unless forced.
        spawnedParticles.add(new SpawnedParticle(particle, force, x, y, z, xSpeed, ySpeed, zSpeed));
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == this) {
            mc.field_71452_i.func_199280_a(particle, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }

    /** playSound for a player: only the local player hears their own sounds here */
    @Override
    public void func_184148_a(@Nullable PlayerEntity player, double x, double y, double z, SoundEvent sound,
            SoundCategory category, float volume, float pitch) {
        if (player == Minecraft.func_71410_x().field_71439_g) {
            func_184134_a(x, y, z, sound, category, volume, pitch, false);
        } else {
            // This stub passes the sounds of any other player on to World, unlike Minecraft's
            // ClientWorld, which plays nothing for them.
            super.func_184148_a(player, x, y, z, sound, category, volume, pitch);
        }
    }

    @Override
    public void func_184133_a(@Nullable PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category,
            float volume, float pitch) {
        func_184148_a(player, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D,
                sound, category, volume, pitch);
    }

    /** playSound (local): through the sound handler */
    @Override
    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume,
            float pitch, boolean distanceDelay) {
        super.func_184134_a(x, y, z, sound, category, volume, pitch, distanceDelay);
        Minecraft.func_71410_x().func_147118_V().func_147682_a(new SimpleSound(sound, category, volume, pitch, x, y, z));
    }

    /** host-side record of one spawned particle */
    public static final class SpawnedParticle {
        public final IParticleData data;
        public final boolean force;
        public final double x;
        public final double y;
        public final double z;
        public final double xSpeed;
        public final double ySpeed;
        public final double zSpeed;

        SpawnedParticle(IParticleData data, boolean force, double x, double y, double z, double xSpeed, double ySpeed,
                double zSpeed) {
            this.data = data;
            this.force = force;
            this.x = x;
            this.y = y;
            this.z = z;
            this.xSpeed = xSpeed;
            this.ySpeed = ySpeed;
            this.zSpeed = zSpeed;
        }
    }
}
