// Stand-in for Minecraft's FloatNBT (host): a float tag (type id 5).
package net.minecraft.nbt;

public class FloatNBT extends NumberNBT {
    private final float data;

    private FloatNBT(float data) {
        this.data = data;
    }

    public static FloatNBT func_229689_a_(float value) { return new FloatNBT(value); }

    @Override
    protected Number value() { return Float.valueOf(data); }

    @Override
    public byte func_74732_a() { return 5; }
}
