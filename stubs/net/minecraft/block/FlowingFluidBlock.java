// Stand-in for Minecraft's FlowingFluidBlock (host): a source block of a fluid (water, lava); no shape, holds the fluid.
package net.minecraft.block;

import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;

public class FlowingFluidBlock extends Block {
    private final Fluid fluid;

    public FlowingFluidBlock(Fluid fluid, AbstractBlock.Properties properties) {
        super(properties.func_200942_a());
        this.fluid = fluid;
    }

    @Override
    protected VoxelShape shape(BlockState state) { return VoxelShapes.func_197880_a(); }

    @Override
    protected FluidState fluidState(BlockState state) { return fluid.func_207188_f(); }

    @Override
    protected BlockRenderType renderType(BlockState state) { return BlockRenderType.INVISIBLE; }
}
