// Stand-in for JoJo's ModParticles (init): the particle types the mod spawns.
package com.github.standobyte.jojo.init;

import com.github.standobyte.jojo.util.general.LazySupplier;

import net.minecraft.particles.BasicParticleType;
import net.minecraft.util.ResourceLocation;

public class ModParticles {
    public static final LazySupplier<BasicParticleType> SOUL_CLOUD = new LazySupplier<>(() -> {
        BasicParticleType type = new BasicParticleType(false);
        type.setRegistryName(new ResourceLocation("jojo", "soul_cloud"));
        return type;
    });
}
