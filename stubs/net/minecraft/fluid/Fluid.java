// Stand-in for Minecraft's Fluid (host): a fluid kind with its default state.
package net.minecraft.fluid;


public class Fluid {
    private final String name;
    private final int sourceLevel;
    private final Fluid still; // itself for still fluids, the still fluid for flowing ones
    private final FluidState defaultState;

    protected Fluid(String name, int sourceLevel, Fluid still) {
        this.name = name;
        this.sourceLevel = sourceLevel;
        this.still = still == null ? this : still;
        this.defaultState = new FluidState(this, sourceLevel);
    }

    public FluidState func_207188_f() { return defaultState; }

    /** State of this fluid at a level (8 = source). */
    public FluidState level(int level) { return new FluidState(this, level); }

    /**
     * Identity only; Minecraft's water and lava match their flowing forms.
     */
    public boolean func_207187_a(Fluid other) { return other == this; }

    /** Same fluid family (still and flowing water count as one). */
    public boolean isSame(Fluid other) { return other != null && other.still == still; }

    public boolean isEmpty() { return sourceLevel == 0; }

    @Override
    public String toString() { return name; }
}
