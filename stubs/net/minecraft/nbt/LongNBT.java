// Stand-in for Minecraft's LongNBT (host): a long tag (type id 4).
package net.minecraft.nbt;

public class LongNBT extends NumberNBT {
    private final long data;

    private LongNBT(long data) {
        this.data = data;
    }

    public static LongNBT func_229698_a_(long value) { return new LongNBT(value); }

    @Override
    protected Number value() { return Long.valueOf(data); }

    @Override
    public byte func_74732_a() { return 4; }
}
