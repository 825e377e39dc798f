// Stand-in for Minecraft's Vector3f (host): a mutable float vector with real rotation math.
package net.minecraft.util.math.vector;

public final class Vector3f {
    public static final Vector3f field_229179_b_ = new Vector3f(1.0F, 0.0F, 0.0F);  // XP
    public static final Vector3f field_229181_d_ = new Vector3f(0.0F, 1.0F, 0.0F);  // YP
    public static final Vector3f field_229183_f_ = new Vector3f(0.0F, 0.0F, 1.0F);  // ZP

    private float x;
    private float y;
    private float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float func_195899_a() { return x; }

    public float func_195900_b() { return y; }

    public float func_195902_c() { return z; }

    public void func_195898_a(float f) {
        x *= f;
        y *= f;
        z *= f;
    }

    public void func_195905_a(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void func_195904_b(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }

    public void func_229188_a_(Matrix3f m) {
        float nx = m.get(0, 0) * x + m.get(0, 1) * y + m.get(0, 2) * z;
        float ny = m.get(1, 0) * x + m.get(1, 1) * y + m.get(1, 2) * z;
        float nz = m.get(2, 0) * x + m.get(2, 1) * y + m.get(2, 2) * z;
        func_195905_a(nx, ny, nz);
    }

    /** Rotates this vector by q (q * v * q^-1). */
    public void func_214905_a(Quaternion q) {
        Quaternion res = new Quaternion(q);
        res.func_195890_a(new Quaternion(x, y, z, 0.0F));
        Quaternion conj = new Quaternion(q);
        conj.func_195892_e();
        res.func_195890_a(conj);
        func_195905_a(res.func_195889_a(), res.func_195891_b(), res.func_195893_c());
    }

    public Quaternion func_229187_a_(float degrees) { return new Quaternion(this, degrees, true); }

    public Quaternion func_229193_c_(float radians) { return new Quaternion(this, radians, false); }

    public Vector3f func_229195_e_() { return new Vector3f(x, y, z); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vector3f)) return false;
        Vector3f v = (Vector3f) o;
        return Float.compare(v.x, x) == 0 && Float.compare(v.y, y) == 0 && Float.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() { return java.util.Arrays.hashCode(new float[] {x, y, z}); }

    @Override
    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
