// Stand-in for Minecraft's AxisAlignedBB (host): an immutable box with plain box math and a segment test.
package net.minecraft.util.math;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class AxisAlignedBB {
    public final double field_72340_a; // minX
    public final double field_72338_b; // minY
    public final double field_72339_c; // minZ
    public final double field_72336_d; // maxX
    public final double field_72337_e; // maxY
    public final double field_72334_f; // maxZ

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_72340_a = Math.min(x1, x2);
        this.field_72338_b = Math.min(y1, y2);
        this.field_72339_c = Math.min(z1, z2);
        this.field_72336_d = Math.max(x1, x2);
        this.field_72337_e = Math.max(y1, y2);
        this.field_72334_f = Math.max(z1, z2);
    }

    public AxisAlignedBB(BlockPos pos) {
        this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1);
    }

    public AxisAlignedBB(Vector3d a, Vector3d b) {
        this(a.field_72450_a, a.field_72448_b, a.field_72449_c, b.field_72450_a, b.field_72448_b, b.field_72449_c);
    }

    public Vector3d func_189972_c() {
        return new Vector3d((field_72340_a + field_72336_d) * 0.5D, (field_72338_b + field_72337_e) * 0.5D, (field_72339_c + field_72334_f) * 0.5D);
    }

    /** Grows every side by the given amounts. */
    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186662_g(double v) { return func_72314_b(v, v, v); }

    /** Stretches the box in the direction of the vector. */
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        double x1 = field_72340_a, y1 = field_72338_b, z1 = field_72339_c, x2 = field_72336_d, y2 = field_72337_e, z2 = field_72334_f;
        if (x < 0) x1 += x; else x2 += x;
        if (y < 0) y1 += y; else y2 += y;
        if (z < 0) z1 += z; else z2 += z;
        return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
    }

    public AxisAlignedBB func_216361_a(Vector3d v) { return func_72321_a(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    public AxisAlignedBB func_72317_d(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186670_a(BlockPos pos) { return func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()); }

    public AxisAlignedBB func_111270_a(AxisAlignedBB o) {
        return new AxisAlignedBB(Math.min(field_72340_a, o.field_72340_a), Math.min(field_72338_b, o.field_72338_b), Math.min(field_72339_c, o.field_72339_c),
                Math.max(field_72336_d, o.field_72336_d), Math.max(field_72337_e, o.field_72337_e), Math.max(field_72334_f, o.field_72334_f));
    }

    public boolean func_72326_a(AxisAlignedBB o) {
        return func_186668_a(o.field_72340_a, o.field_72338_b, o.field_72339_c, o.field_72336_d, o.field_72337_e, o.field_72334_f);
    }

    public boolean func_186668_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return field_72340_a < x2 && field_72336_d > x1 && field_72338_b < y2 && field_72337_e > y1 && field_72339_c < z2 && field_72334_f > z1;
    }

    public boolean func_72318_a(Vector3d v) { return func_197744_e(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    public boolean func_197744_e(double x, double y, double z) {
        return x >= field_72340_a && x < field_72336_d && y >= field_72338_b && y < field_72337_e && z >= field_72339_c && z < field_72334_f;
    }

    /** First point where the segment start->end enters the box, if any. */
    public Optional<Vector3d> func_216365_b(Vector3d start, Vector3d end) {
        Hit hit = clip(start, end);
        return hit == null ? Optional.<Vector3d>empty() : Optional.of(hit.point);
    }

    /** Nearest entry of the segment into any of the boxes (offset by pos) as a block hit, or null. */
    @Nullable
    public static BlockRayTraceResult func_197741_a(Iterable<AxisAlignedBB> boxes, Vector3d start, Vector3d end, BlockPos pos) {
        Hit best = null;
        for (AxisAlignedBB box : boxes) {
            Hit hit = box.func_186670_a(pos).clip(start, end);
            if (hit != null && (best == null || hit.t < best.t)) best = hit;
        }
        return best == null ? null : new BlockRayTraceResult(best.point, best.face, pos, false);
    }

    private static final class Hit {
        final double t;
        final Vector3d point;
        final Direction face;

        Hit(double t, Vector3d point, Direction face) {
            this.t = t;
            this.point = point;
            this.face = face;
        }
    }

    /** Slab test; the face is the side the segment enters through. */
    @Nullable
    private Hit clip(Vector3d start, Vector3d end) {
        double[] s = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
        double[] d = {end.field_72450_a - s[0], end.field_72448_b - s[1], end.field_72449_c - s[2]};
        double[] min = {field_72340_a, field_72338_b, field_72339_c};
        double[] max = {field_72336_d, field_72337_e, field_72334_f};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        double tMin = 0.0D, tMax = 1.0D;
        Direction face = null;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12D) {
                if (s[i] < min[i] || s[i] > max[i]) return null;
                continue;
            }
            double t1 = (min[i] - s[i]) / d[i];
            double t2 = (max[i] - s[i]) / d[i];
            Direction enter = d[i] > 0 ? faces[i][0] : faces[i][1];
            if (t1 > t2) {
                double tmp = t1;
                t1 = t2;
                t2 = tmp;
            }
            // A segment that starts exactly on the box's surface and enters it gives t1 of 0,
            // which fails this strict test, so the result is null; Minecraft's clip allows a small
            // negative tolerance and reports a hit at the start.
            if (t1 > tMin) {
                tMin = t1;
                face = enter;
            }
            tMax = Math.min(tMax, t2);
            if (tMin > tMax) return null;
        }
        if (face == null) return null; // the segment starts inside the box
        return new Hit(tMin, new Vector3d(s[0] + d[0] * tMin, s[1] + d[1] * tMin, s[2] + d[2] * tMin), face);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AxisAlignedBB)) return false;
        AxisAlignedBB b = (AxisAlignedBB) o;
        return Double.compare(b.field_72340_a, field_72340_a) == 0 && Double.compare(b.field_72338_b, field_72338_b) == 0
                && Double.compare(b.field_72339_c, field_72339_c) == 0 && Double.compare(b.field_72336_d, field_72336_d) == 0
                && Double.compare(b.field_72337_e, field_72337_e) == 0 && Double.compare(b.field_72334_f, field_72334_f) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f});
    }

    @Override
    public String toString() {
        return "AABB[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + "] -> [" + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }
}
