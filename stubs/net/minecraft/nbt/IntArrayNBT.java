// Stand-in for Minecraft's IntArrayNBT (host): an int array tag (type id 11); 1.16.5 keeps UUIDs in one.
package net.minecraft.nbt;

public class IntArrayNBT implements INBT {
    private final int[] data;

    public IntArrayNBT(int[] data) {
        this.data = data;
    }

    public int[] func_150302_c() { return data; }

    @Override
    public byte func_74732_a() { return 11; }

    @Override
    public INBT func_74737_b() { return new IntArrayNBT(data.clone()); }
}
