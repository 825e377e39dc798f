/*
 * Registers two simple particle types, with no extra data, under the mod namespace.
 */
package com.melvelia.rotp_nextalbum.init;

import com.melvelia.rotp_nextalbum.MelveLia;

import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class InitParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MelveLia.MOD_ID);

    /**
     * The constructor's flag is the always-show flag: off here and on for ONOMATOPOEIA below.
     */
    public static final RegistryObject<BasicParticleType> AGING_MIST = PARTICLES.register("aging_mist", () -> new BasicParticleType(false));

    public static final RegistryObject<BasicParticleType> ONOMATOPOEIA = PARTICLES.register("onomatopoeia", () -> new BasicParticleType(true));
}
