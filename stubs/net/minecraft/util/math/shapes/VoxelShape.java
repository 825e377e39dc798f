// Stand-in for Minecraft's VoxelShape (host): a block-local shape made of boxes (empty when none).
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;

public class VoxelShape {
    private final List<AxisAlignedBB> boxes;

    VoxelShape(List<AxisAlignedBB> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public boolean func_197766_b() { return boxes.isEmpty(); }

    /** Bounds of all boxes; throws for the empty shape. */
    public AxisAlignedBB func_197752_a() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AxisAlignedBB b = boxes.get(0);
        for (int i = 1; i < boxes.size(); i++) b = b.func_111270_a(boxes.get(i));
        return b;
    }

    /** Hit of the segment start->end on this shape placed at pos; an inside start counts as a hit there. */
    @Nullable
    public BlockRayTraceResult func_212433_a(Vector3d start, Vector3d end, BlockPos pos) {
        if (boxes.isEmpty()) return null;
        Vector3d d = end.func_178788_d(start);
        if (d.func_189985_c() < 1.0E-7D) return null;
        Vector3d local = start.func_178786_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        for (AxisAlignedBB b : boxes) {
            if (b.func_72318_a(local)) {
                // Tests the start itself and always reports UP; Minecraft nudges the start along
                // the ray and faces against it.
                return new BlockRayTraceResult(start, net.minecraft.util.Direction.UP, pos, true);
            }
        }
        return AxisAlignedBB.func_197741_a(boxes, start, end, pos);
    }
}
