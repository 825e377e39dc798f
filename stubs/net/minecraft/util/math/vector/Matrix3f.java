// Stand-in for Minecraft's Matrix3f (host): a 3x3 float matrix with real products.
package net.minecraft.util.math.vector;

public final class Matrix3f {
    private final float[] m = new float[9]; // row-major

    public Matrix3f() {
    }

    public Matrix3f(Quaternion q) {
        Matrix4f r = new Matrix4f(q);
        for (int row = 0; row < 3; row++) for (int col = 0; col < 3; col++) set(row, col, r.get(row, col));
    }

    /** Upper-left 3x3 of a 4x4 matrix. */
    public Matrix3f(Matrix4f src) {
        for (int row = 0; row < 3; row++) for (int col = 0; col < 3; col++) set(row, col, src.get(row, col));
    }

    public Matrix3f(Matrix3f src) {
        System.arraycopy(src.m, 0, m, 0, 9);
    }

    public float get(int row, int col) { return m[row * 3 + col]; }

    public void set(int row, int col, float v) { m[row * 3 + col] = v; }

    public void func_226119_c_() {
        java.util.Arrays.fill(m, 0.0F);
        m[0] = m[4] = m[8] = 1.0F;
    }

    public static Matrix3f func_226117_b_(float x, float y, float z) {
        Matrix3f r = new Matrix3f();
        r.set(0, 0, x);
        r.set(1, 1, y);
        r.set(2, 2, z);
        return r;
    }

    /** this = this * other */
    public void func_226118_b_(Matrix3f other) {
        float[] out = new float[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float s = 0.0F;
                for (int k = 0; k < 3; k++) s += get(row, k) * other.get(k, col);
                out[row * 3 + col] = s;
            }
        }
        System.arraycopy(out, 0, m, 0, 9);
    }

    public void func_226115_a_(Quaternion q) { func_226118_b_(new Matrix3f(q)); }

    public Matrix3f func_226121_d_() { return new Matrix3f(this); }
}
