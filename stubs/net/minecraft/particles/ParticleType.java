// Stand-in for Minecraft's ParticleType (host): a registrable particle kind.
package net.minecraft.particles;

import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class ParticleType<T extends IParticleData> extends ForgeRegistryEntry<ParticleType<?>> {
    private final boolean alwaysShow;

    protected ParticleType(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public boolean func_197575_f() { return alwaysShow; }
}
