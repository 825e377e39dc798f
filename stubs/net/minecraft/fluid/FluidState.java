// Stand-in for Minecraft's FluidState (host): a fluid with its level (8 = source, 0 = empty).
package net.minecraft.fluid;

import net.minecraft.tags.ITag;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public class FluidState {
    private final Fluid fluid;
    private final int level;

    public FluidState(Fluid fluid, int level) {
        this.fluid = fluid;
        this.level = level;
    }

    public Fluid func_206886_c() { return fluid; }

    public boolean func_206888_e() { return fluid.isEmpty(); }

    public boolean func_206889_d() { return level == 8; }

    public boolean func_206884_a(ITag<Fluid> tag) { return tag.func_230235_a_(fluid); }

    /** Surface height inside the block: level / 9. */
    public float func_223408_f() { return level / 9.0F; }

    /** Height at pos: a full block when the same fluid sits above, else level / 9. */
    public float func_215679_a(IBlockReader world, BlockPos pos) {
        FluidState above = world.func_180495_p(pos.func_177984_a()).func_204520_s();
        return !func_206888_e() && fluid.isSame(above.fluid) ? 1.0F : func_223408_f();
    }
}
