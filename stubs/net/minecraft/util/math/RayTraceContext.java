// Stand-in for Minecraft's RayTraceContext (host): a segment plus which block shapes and fluids it hits.
package net.minecraft.util.math;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IBlockReader;

public class RayTraceContext {
    private final Vector3d startVec;
    private final Vector3d endVec;
    private final RayTraceContext.BlockMode blockMode;
    private final RayTraceContext.FluidMode fluidMode;
    /**
     * The stub stores the entity but never uses it; Minecraft passes it to collision shapes as a
     * selection context.
     */
    @Nullable private final Entity entity;

    public RayTraceContext(Vector3d startVec, Vector3d endVec, RayTraceContext.BlockMode blockMode, RayTraceContext.FluidMode fluidMode, @Nullable Entity entity) {
        this.startVec = startVec;
        this.endVec = endVec;
        this.blockMode = blockMode;
        this.fluidMode = fluidMode;
        this.entity = entity;
    }

    public Vector3d func_222253_b() { return startVec; }

    public Vector3d func_222250_a() { return endVec; }

    public VoxelShape func_222251_a(BlockState state, IBlockReader world, BlockPos pos) {
        return blockMode.shape(state, world, pos);
    }

    public VoxelShape func_222252_a(FluidState state, IBlockReader world, BlockPos pos) {
        return fluidMode.test(state) ? net.minecraft.util.math.shapes.VoxelShapes.func_197873_a(0, 0, 0, 1, state.func_223408_f(), 1)
                : net.minecraft.util.math.shapes.VoxelShapes.func_197880_a();
    }

    public enum BlockMode {
        COLLIDER, OUTLINE, VISUAL;

        VoxelShape shape(BlockState state, IBlockReader world, BlockPos pos) {
            // VISUAL takes the same shape as OUTLINE here; Minecraft gives VISUAL its own visual
            // shape.
            return this == COLLIDER ? state.func_196952_d(world, pos) : state.func_196954_c(world, pos);
        }
    }

    public enum FluidMode {
        NONE, SOURCE_ONLY, ANY;

        public boolean test(FluidState state) {
            if (state.func_206888_e()) return false;
            return this == ANY || (this == SOURCE_ONLY && state.func_206889_d());
        }
    }
}
