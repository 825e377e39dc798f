// Stand-in for Minecraft's Matrix4f (host): a 4x4 float matrix with real products.
package net.minecraft.util.math.vector;

public final class Matrix4f {
    private final float[] m = new float[16]; // row-major

    public Matrix4f() {
    }

    public float get(int row, int col) { return m[row * 4 + col]; }

    public void set(int row, int col, float v) { m[row * 4 + col] = v; }
}
