// Stand-in for Minecraft's Vector3i (host): an integer x/y/z, the base of BlockPos.
package net.minecraft.util.math.vector;

public class Vector3i implements Comparable<Vector3i> {
    private int x;
    private int y;
    private int z;

    public Vector3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3i(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int func_177958_n() { return x; }

    public int func_177956_o() { return y; }

    public int func_177952_p() { return z; }

    protected void func_223471_o(int x) { this.x = x; }

    protected void func_185336_p(int y) { this.y = y; }

    protected void func_223472_q(int z) { this.z = z; }

    /** Squared distance from this position to the point (x, y, z). */
    public double func_218140_a(double x, double y, double z, boolean useCenter) {
        double off = useCenter ? 0.5D : 0.0D;
        double dx = this.x + off - x;
        double dy = this.y + off - y;
        double dz = this.z + off - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_177951_i(Vector3i to) { return func_218140_a(to.x, to.y, to.z, false); }

    public boolean func_218141_a(Vector3i to, double distance) { return func_177951_i(to) < distance * distance; }

    public int func_218139_n(Vector3i to) { return Math.abs(to.x - x) + Math.abs(to.y - y) + Math.abs(to.z - z); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vector3i)) return false;
        Vector3i v = (Vector3i) o;
        return x == v.x && y == v.y && z == v.z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public int compareTo(Vector3i o) {
        if (y != o.y) return y - o.y;
        return z == o.z ? x - o.x : z - o.z;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
