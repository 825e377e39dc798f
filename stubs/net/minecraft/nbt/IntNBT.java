// Stand-in for Minecraft's IntNBT (host): a int tag (type id 3).
package net.minecraft.nbt;

public class IntNBT extends NumberNBT {
    private final int data;

    private IntNBT(int data) {
        this.data = data;
    }

    public static IntNBT func_229692_a_(int value) { return new IntNBT(value); }

    @Override
    protected Number value() { return Integer.valueOf(data); }

    @Override
    public byte func_74732_a() { return 3; }
}
