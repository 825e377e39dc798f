// Stand-in for Minecraft's Vector3d (host): an immutable double vector with real vector math.
package net.minecraft.util.math.vector;

public class Vector3d {
    public static final Vector3d field_186680_a = new Vector3d(0.0D, 0.0D, 0.0D);

    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vector3d(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    /** Centre of a block position. */
    public static Vector3d func_237489_a_(Vector3i pos) {
        return new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
    }

    /** Unit look vector from pitch and yaw in degrees. */
    public static Vector3d func_189986_a(float pitch, float yaw) {
        // This stub uses exact Math.cos and Math.sin; Minecraft uses its table-based versions
        // here, so look vectors can differ slightly.
        float f = (float) Math.cos(-yaw * 0.017453292F - (float) Math.PI);
        float f1 = (float) Math.sin(-yaw * 0.017453292F - (float) Math.PI);
        float f2 = -(float) Math.cos(-pitch * 0.017453292F);
        float f3 = (float) Math.sin(-pitch * 0.017453292F);
        return new Vector3d(f1 * f2, f3, f * f2);
    }

    public Vector3d func_178788_d(Vector3d v) { return func_178786_a(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    public Vector3d func_178786_a(double x, double y, double z) { return func_72441_c(-x, -y, -z); }

    public Vector3d func_178787_e(Vector3d v) { return func_72441_c(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    public Vector3d func_72441_c(double x, double y, double z) {
        return new Vector3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public Vector3d func_186678_a(double f) { return func_216372_d(f, f, f); }

    public Vector3d func_216372_d(double x, double y, double z) {
        return new Vector3d(field_72450_a * x, field_72448_b * y, field_72449_c * z);
    }

    /** Unit vector; the zero vector for (near) zero length. */
    public Vector3d func_72432_b() {
        double len = func_72433_c();
        return len < 1.0E-4D ? field_186680_a : new Vector3d(field_72450_a / len, field_72448_b / len, field_72449_c / len);
    }

    public double func_72430_b(Vector3d v) {
        return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c;
    }

    public Vector3d func_72431_c(Vector3d v) {
        return new Vector3d(field_72448_b * v.field_72449_c - field_72449_c * v.field_72448_b,
                field_72449_c * v.field_72450_a - field_72450_a * v.field_72449_c,
                field_72450_a * v.field_72448_b - field_72448_b * v.field_72450_a);
    }

    public double func_72433_c() { return Math.sqrt(func_189985_c()); }

    public double func_189985_c() { return func_72430_b(this); }

    public double func_72438_d(Vector3d v) { return Math.sqrt(func_72436_e(v)); }

    public double func_72436_e(Vector3d v) { return func_186679_c(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    public double func_186679_c(double x, double y, double z) {
        double dx = x - field_72450_a;
        double dy = y - field_72448_b;
        double dz = z - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vector3d)) return false;
        Vector3d v = (Vector3d) o;
        return Double.compare(v.field_72450_a, field_72450_a) == 0 && Double.compare(v.field_72448_b, field_72448_b) == 0
                && Double.compare(v.field_72449_c, field_72449_c) == 0;
    }

    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(field_72450_a);
        int r = (int) (h ^ (h >>> 32));
        h = Double.doubleToLongBits(field_72448_b);
        r = 31 * r + (int) (h ^ (h >>> 32));
        h = Double.doubleToLongBits(field_72449_c);
        return 31 * r + (int) (h ^ (h >>> 32));
    }

    @Override
    public String toString() { return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")"; }
}
