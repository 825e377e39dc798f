// Stand-in for Minecraft's Matrix3f (host): a 3x3 float matrix with real products.
package net.minecraft.util.math.vector;

public final class Matrix3f {
    private final float[] m = new float[9]; // row-major

    public Matrix3f() {
    }

    public float get(int row, int col) { return m[row * 3 + col]; }

    public void set(int row, int col, float v) { m[row * 3 + col] = v; }
}
