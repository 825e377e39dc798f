// Stand-in for Minecraft's Quaternion (host): a rotation quaternion (i, j, k, r).
package net.minecraft.util.math.vector;

public final class Quaternion {
    private float i;
    private float j;
    private float k;
    private float r;

    public Quaternion(float i, float j, float k, float r) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.r = r;
    }

    /** Rotation of angle around axis (degrees or radians). */
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        if (degrees) angle *= (float) Math.PI / 180F;
        // This stub uses exact Math.sin and Math.cos; Minecraft's constructor uses its table-based
        // sin and cos, so components can differ slightly.
        float s = (float) Math.sin(angle / 2.0F);
        this.i = axis.func_195899_a() * s;
        this.j = axis.func_195900_b() * s;
        this.k = axis.func_195902_c() * s;
        this.r = (float) Math.cos(angle / 2.0F);
    }

    public Quaternion(Quaternion q) {
        this(q.i, q.j, q.k, q.r);
    }

    public float func_195889_a() { return i; }

    public float func_195891_b() { return j; }

    public float func_195893_c() { return k; }

    /** this = this * q */
    public void func_195890_a(Quaternion q) {
        float ni = r * q.i + i * q.r + j * q.k - k * q.j;
        float nj = r * q.j - i * q.k + j * q.r + k * q.i;
        float nk = r * q.k + i * q.j - j * q.i + k * q.r;
        float nr = r * q.r - i * q.i - j * q.j - k * q.k;
        i = ni;
        j = nj;
        k = nk;
        r = nr;
    }

    public void func_195892_e() {
        i = -i;
        j = -j;
        k = -k;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Quaternion)) return false;
        Quaternion q = (Quaternion) o;
        return Float.compare(q.i, i) == 0 && Float.compare(q.j, j) == 0 && Float.compare(q.k, k) == 0 && Float.compare(q.r, r) == 0;
    }

    @Override
    public int hashCode() { return java.util.Arrays.hashCode(new float[] {i, j, k, r}); }

    @Override
    public String toString() { return "Quaternion[" + r + " + " + i + "i + " + j + "j + " + k + "k]"; }
}
