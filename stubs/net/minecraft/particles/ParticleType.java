// Stand-in for Minecraft's ParticleType (host): a registrable particle kind.
package net.minecraft.particles;

import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class ParticleType<T extends IParticleData> extends ForgeRegistryEntry<ParticleType<?>> {
    /**
     * alwaysShow is ignored here, unlike Minecraft.
     */
    protected ParticleType(boolean alwaysShow) {
    }
}
