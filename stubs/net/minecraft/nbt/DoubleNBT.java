// Stand-in for Minecraft's DoubleNBT (host): a double tag (type id 6).
package net.minecraft.nbt;

public class DoubleNBT extends NumberNBT {
    private final double data;

    private DoubleNBT(double data) {
        this.data = data;
    }

    public static DoubleNBT func_229684_a_(double value) { return new DoubleNBT(value); }

    @Override
    protected Number value() { return Double.valueOf(data); }

    @Override
    public byte func_74732_a() { return 6; }
}
