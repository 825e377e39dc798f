// Stand-in for Minecraft's BlockPos (host): an immutable block position, with a Mutable cursor subclass.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3i;

public class BlockPos extends Vector3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super(x, y, z);
    }

    public BlockPos(Vector3d v) {
        this(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    public BlockPos(Vector3i v) {
        this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p());
    }

    public BlockPos func_177984_a() { return func_177972_a(Direction.UP); }

    public BlockPos func_177977_b() { return func_177972_a(Direction.DOWN); }

    public BlockPos func_177972_a(Direction d) { return func_177967_a(d, 1); }

    /**
     * When called on a Mutable, a zero step returns the cursor itself here, whereas Minecraft's
     * Mutable overrides this to return an immutable copy.
     */
    public BlockPos func_177967_a(Direction d, int n) {
        return n == 0 ? this : new BlockPos(func_177958_n() + d.func_82601_c() * n, func_177956_o() + d.func_96559_d() * n,
                func_177952_p() + d.func_82599_e() * n);
    }

    public BlockPos func_185334_h() { return this; }

    /** A reusable cursor; store func_185334_h() copies, never the cursor itself. */
    public static class Mutable extends BlockPos {
        public Mutable() {
            this(0, 0, 0);
        }

        public Mutable(int x, int y, int z) {
            super(x, y, z);
        }

        public Mutable(double x, double y, double z) {
            this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
        }

        public BlockPos.Mutable func_181079_c(int x, int y, int z) {
            func_223471_o(x);
            func_185336_p(y);
            func_223472_q(z);
            return this;
        }

        @Override
        public BlockPos func_185334_h() { return new BlockPos(this); }
    }
}
