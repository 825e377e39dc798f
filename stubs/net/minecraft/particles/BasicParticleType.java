// Stand-in for Minecraft's BasicParticleType (host): a particle type without parameters (it is its own data).
package net.minecraft.particles;

public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
    public BasicParticleType(boolean alwaysShow) {
        super(alwaysShow);
    }

    @Override
    public BasicParticleType func_197554_b() { return this; }

    @Override
    public String toString() { return String.valueOf(getRegistryName()); }
}
