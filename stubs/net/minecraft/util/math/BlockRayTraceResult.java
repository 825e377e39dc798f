// Stand-in for Minecraft's BlockRayTraceResult (host): a block hit (or a miss) with face and position.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult extends RayTraceResult {
    private final Direction face;
    private final BlockPos pos;
    private final boolean miss;
    private final boolean inside;

    public BlockRayTraceResult(Vector3d hitVec, Direction face, BlockPos pos, boolean inside) {
        this(false, hitVec, face, pos, inside);
    }

    private BlockRayTraceResult(boolean miss, Vector3d hitVec, Direction face, BlockPos pos, boolean inside) {
        super(hitVec);
        this.miss = miss;
        this.face = face;
        this.pos = pos;
        this.inside = inside;
    }

    public static BlockRayTraceResult func_216352_a(Vector3d hitVec, Direction face, BlockPos pos) {
        return new BlockRayTraceResult(true, hitVec, face, pos, false);
    }

    public BlockPos func_216350_a() { return pos; }

    public Direction func_216354_b() { return face; }

    @Override
    public RayTraceResult.Type func_216346_c() { return miss ? RayTraceResult.Type.MISS : RayTraceResult.Type.BLOCK; }
}
