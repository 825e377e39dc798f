// Stand-in for Minecraft's Matrix4f (host): a 4x4 float matrix with real products.
package net.minecraft.util.math.vector;

public final class Matrix4f {
    private final float[] m = new float[16]; // row-major

    public Matrix4f() {
    }

    public Matrix4f(Matrix4f src) {
        System.arraycopy(src.m, 0, m, 0, 16);
    }

    /** Rotation matrix of a unit quaternion. */
    public Matrix4f(Quaternion q) {
        float x = q.func_195889_a(), y = q.func_195891_b(), z = q.func_195893_c(), w = q.func_195894_d();
        set(0, 0, 1 - 2 * (y * y + z * z));
        set(0, 1, 2 * (x * y - z * w));
        set(0, 2, 2 * (x * z + y * w));
        set(1, 0, 2 * (x * y + z * w));
        set(1, 1, 1 - 2 * (x * x + z * z));
        set(1, 2, 2 * (y * z - x * w));
        set(2, 0, 2 * (x * z - y * w));
        set(2, 1, 2 * (y * z + x * w));
        set(2, 2, 1 - 2 * (x * x + y * y));
        set(3, 3, 1.0F);
    }

    public float get(int row, int col) { return m[row * 4 + col]; }

    public void set(int row, int col, float v) { m[row * 4 + col] = v; }

    public void func_226591_a_() {
        java.util.Arrays.fill(m, 0.0F);
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    /** this = this * other */
    public void func_226595_a_(Matrix4f other) {
        float[] out = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float s = 0.0F;
                for (int k = 0; k < 4; k++) s += get(row, k) * other.get(k, col);
                out[row * 4 + col] = s;
            }
        }
        System.arraycopy(out, 0, m, 0, 16);
    }

    public void func_226596_a_(Quaternion q) { func_226595_a_(new Matrix4f(q)); }

    public void func_226592_a_(float f) {
        for (int i = 0; i < 16; i++) m[i] *= f;
    }

    public static Matrix4f func_226593_a_(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.set(0, 0, x);
        r.set(1, 1, y);
        r.set(2, 2, z);
        r.set(3, 3, 1.0F);
        return r;
    }

    public static Matrix4f func_226599_b_(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.func_226591_a_();
        r.set(0, 3, x);
        r.set(1, 3, y);
        r.set(2, 3, z);
        return r;
    }

    public Matrix4f func_226601_d_() { return new Matrix4f(this); }
}
