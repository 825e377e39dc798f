// Stand-in for Minecraft's ParticleTypes (host): only the particle types the mod spawns.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

public class ParticleTypes {
    public static final BasicParticleType field_197598_I = register("poof");
    public static final BasicParticleType field_197601_L = register("smoke");
    public static final BasicParticleType field_197603_N = register("sweep_attack");
    public static final BasicParticleType field_197612_e = register("bubble");
    public static final BasicParticleType field_197630_w = register("fishing");
    public static final BasicParticleType field_218417_ae = register("campfire_cosy_smoke");
    public static final BasicParticleType field_218422_X = register("falling_water");

    /**
     * Only names the type; Minecraft's version also adds it to the particle type registry.
     */
    private static BasicParticleType register(String name) {
        BasicParticleType type = new BasicParticleType(false);
        type.setRegistryName(new ResourceLocation("minecraft", name));
        return type;
    }
}
