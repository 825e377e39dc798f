// Stand-in for Minecraft's Material (host): only the materials the mod compares against or its blocks need.
package net.minecraft.block.material;

public final class Material {
    public static final Material field_151579_a = new Material(false, false, true, false);  // AIR
    public static final Material field_151584_j = new Material(false, true, false, true);   // LEAVES
    public static final Material field_151585_k = new Material(false, false, false, false); // PLANTS
    public static final Material field_203243_f = new Material(false, false, false, false); // OCEAN_PLANT
    public static final Material field_151582_l = new Material(false, false, true, false);  // TALL_PLANTS
    public static final Material field_204868_h = new Material(false, false, true, false);  // SEA_GRASS
    public static final Material field_215712_y = new Material(false, true, false, true);   // BAMBOO
    public static final Material field_151586_h = new Material(true, false, true, false);   // WATER
    public static final Material field_151569_G = new Material(false, true, false, false);  // WEB
    public static final Material field_151571_B = new Material(false, true, false, true);   // CLAY (slime too)
    public static final Material field_151576_e = new Material(false, true, false, true);   // ROCK
    public static final Material field_151573_f = new Material(false, true, false, true);   // IRON
    public static final Material field_151588_w = new Material(false, true, false, true);   // ICE
    public static final Material field_151598_x = new Material(false, true, false, true);   // PACKED_ICE

    private final boolean replaceable;

    /**
     * Only the replaceable flag is kept. The liquid, solid and blocksMovement arguments are
     * dropped, so unlike Minecraft's Material this one answers no query but isReplaceable.
     */
    public Material(boolean liquid, boolean solid, boolean replaceable, boolean blocksMovement) {
        this.replaceable = replaceable;
    }

    public boolean func_76222_j() { return replaceable; }
}
