// Stand-in for Minecraft's NumberNBT (host): a numeric tag read as any number type.
package net.minecraft.nbt;

public abstract class NumberNBT implements INBT {
    protected abstract Number value();

    public byte func_150290_f() { return value().byteValue(); }

    public int func_150287_d() { return value().intValue(); }

    public long func_150291_c() { return value().longValue(); }

    public float func_150288_h() { return value().floatValue(); }

    public double func_150286_g() { return value().doubleValue(); }

    @Override
    public INBT func_74737_b() { return this; } // immutable

    @Override
    public boolean equals(Object o) {
        // Number.equals: NaN equals NaN, 0.0 differs from -0.0; the game uses ==.
        return o != null && o.getClass() == getClass() && value().equals(((NumberNBT) o).value());
    }

    @Override
    public int hashCode() { return value().hashCode(); }

    @Override
    public String toString() { return String.valueOf(value()); }
}
