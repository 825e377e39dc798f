// Stand-in for Minecraft's ByteNBT (host): a byte tag (type id 1).
package net.minecraft.nbt;

public class ByteNBT extends NumberNBT {
    private final byte data;

    private ByteNBT(byte data) {
        this.data = data;
    }

    public static ByteNBT func_229671_a_(byte value) { return new ByteNBT(value); }

    @Override
    protected Number value() { return Byte.valueOf(data); }

    @Override
    public byte func_74732_a() { return 1; }
}
