// Stand-in for Minecraft's Fluids (host): empty, water and lava (still and flowing).
package net.minecraft.fluid;

public class Fluids {
    public static final Fluid field_204541_a = new Fluid("empty", 0, null);      // EMPTY
    public static final Fluid field_204546_a = new Fluid("water", 8, null);      // WATER
    public static final Fluid field_207212_b = new Fluid("flowing_water", 7, field_204546_a);
    public static final Fluid field_204547_b = new Fluid("lava", 8, null);       // LAVA
    public static final Fluid field_207213_d = new Fluid("flowing_lava", 7, field_204547_b);
}
