/*
 * Spawns one onomatopoeia particle for each client sound whose id JojoSoundManager tracks, at the
 * sound's position with a small random offset. The checks run in order: sound present, id tracked,
 * particles enabled, world loaded, particle found. Any failing check returns quietly. The event is
 * only read, so the sound itself still plays unchanged.
 */
package com.melvelia.rotp_nextalbum.client.event;

import com.melvelia.rotp_nextalbum.client.JojoParticleVisibility;
import com.melvelia.rotp_nextalbum.client.JojoSoundManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT)
public class SoundEventHandler {

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        ISound sound = event.getSound();
        if (sound == null) {
            return;
        }
        ResourceLocation id = sound.func_147650_b();
        if (!JojoSoundManager.contains(id)) {
            return;
        }

        if (!JojoParticleVisibility.shouldShowOnomatopoeiaParticles()) {
            return;
        }

        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        if (world == null) {
            return;
        }

        // A tracked id can still yield null here, and in that case nothing is spawned.
        IParticleData particle = JojoSoundManager.getRandomParticle(id);
        if (particle == null) {
            return;
        }

        double bx = sound.func_147649_g();
        double by = sound.func_147654_h();
        double bz = sound.func_147651_i();
        // Each axis gets an offset in [-0.15, 0.15) blocks, so repeated sounds from one spot do
        // not draw particles at exactly the same point.
        double jx = (world.field_73012_v.nextDouble() - 0.5) * 0.3;
        double jy = (world.field_73012_v.nextDouble() - 0.5) * 0.3;
        double jz = (world.field_73012_v.nextDouble() - 0.5) * 0.3;

        // Velocity is zero, so any motion comes from the particle's own tick logic.
        world.func_195590_a(particle, true, bx + jx, by + jy, bz + jz, 0.0, 0.0, 0.0);
    }
}
