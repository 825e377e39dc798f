// Stand-in for Minecraft's IParticleData (host): a particle to spawn, by its type.
package net.minecraft.particles;

public interface IParticleData {
    ParticleType<?> func_197554_b();
}
