// Stand-in for Minecraft's StringNBT (host): a string tag (type id 8).
package net.minecraft.nbt;

public class StringNBT implements INBT {
    private final String data;

    private StringNBT(String data) {
        this.data = data;
    }

    /**
     * Accepts null here; the game's factory throws on a null string.
     */
    public static StringNBT func_229705_a_(String value) { return new StringNBT(value); }

    @Override
    public byte func_74732_a() { return 8; }

    @Override
    public INBT func_74737_b() { return this; }

    @Override
    public String func_150285_a_() { return data; }

    @Override
    public boolean equals(Object o) { return o instanceof StringNBT && data.equals(((StringNBT) o).data); }

    @Override
    public int hashCode() { return data.hashCode(); }

    @Override
    public String toString() { return "\"" + data + "\""; }
}
