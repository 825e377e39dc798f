// Stand-in for Minecraft's CompoundNBT (host): a string-keyed map of tags (type id 10).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public class CompoundNBT implements INBT {
    private final Map<String, INBT> map = new LinkedHashMap<>();

    @Override
    public byte func_74732_a() { return 10; }

    public Set<String> func_150296_c() { return map.keySet(); }

    public boolean isEmpty() { return map.isEmpty(); }

    @Nullable
    public INBT func_218657_a(String key, INBT value) { return map.put(key, value); }

    @Nullable
    public INBT func_74781_a(String key) { return map.get(key); }

    public byte func_150299_b(String key) {
        INBT tag = map.get(key);
        return tag == null ? 0 : tag.func_74732_a();
    }

    public boolean func_74764_b(String key) { return map.containsKey(key); }

    /** Present with the given type id; 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        byte id = func_150299_b(key);
        if (id == type) return true;
        return type == 99 && id >= 1 && id <= 6;
    }

    public void func_82580_o(String key) { map.remove(key); }

    public void func_74774_a(String key, byte value) { map.put(key, ByteNBT.func_229671_a_(value)); }

    public void func_74768_a(String key, int value) { map.put(key, IntNBT.func_229692_a_(value)); }

    public void func_74772_a(String key, long value) { map.put(key, LongNBT.func_229698_a_(value)); }

    public void func_74776_a(String key, float value) { map.put(key, FloatNBT.func_229689_a_(value)); }

    public void func_74780_a(String key, double value) { map.put(key, DoubleNBT.func_229684_a_(value)); }

    public void func_74757_a(String key, boolean value) { func_74774_a(key, (byte) (value ? 1 : 0)); }

    public void func_74778_a(String key, String value) { map.put(key, StringNBT.func_229705_a_(value)); }

    /** A UUID is kept as two longs, key + "Most" and key + "Least". */
    // putUniqueId: one int array of four ints under the key, as 1.16.5 stores UUIDs.
    public void func_186854_a(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        map.put(key, new IntArrayNBT(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean func_186855_b(String key) {
        INBT tag = map.get(key);
        return tag instanceof IntArrayNBT && ((IntArrayNBT) tag).func_150302_c().length == 4;
    }

    public UUID func_186857_a(String key) {
        // A tag of another type fails here with ClassCastException, and a short array fails with
        // ArrayIndexOutOfBoundsException; the game's reader throws IllegalArgumentException for
        // both.
        int[] a = ((IntArrayNBT) map.get(key)).func_150302_c();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private NumberNBT number(String key) {
        INBT tag = map.get(key);
        return tag instanceof NumberNBT ? (NumberNBT) tag : null;
    }

    public byte func_74771_c(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150290_f(); }

    public int func_74762_e(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150287_d(); }

    public long func_74763_f(String key) { NumberNBT n = number(key); return n == null ? 0L : n.func_150291_c(); }

    public float func_74760_g(String key) { NumberNBT n = number(key); return n == null ? 0.0F : n.func_150288_h(); }

    public double func_74769_h(String key) { NumberNBT n = number(key); return n == null ? 0.0D : n.func_150286_g(); }

    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

    public String func_74779_i(String key) {
        INBT tag = map.get(key);
        return tag instanceof StringNBT ? tag.func_150285_a_() : "";
    }

    /** The compound under key, or a new empty one (not stored) when absent. */
    public CompoundNBT func_74775_l(String key) {
        INBT tag = map.get(key);
        return tag instanceof CompoundNBT ? (CompoundNBT) tag : new CompoundNBT();
    }

    /** The list under key if its elements have the given type id (or it is empty), else a new empty list. */
    public ListNBT func_150295_c(String key, int type) {
        INBT tag = map.get(key);
        if (tag instanceof ListNBT) {
            ListNBT list = (ListNBT) tag;
            if (list.isEmpty() || list.func_230528_d__() == type) return list;
        }
        return new ListNBT();
    }

    @Override
    public CompoundNBT func_74737_b() {
        CompoundNBT copy = new CompoundNBT();
        for (Map.Entry<String, INBT> e : map.entrySet()) copy.map.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundNBT && map.equals(((CompoundNBT) o).map); }

    @Override
    public int hashCode() { return map.hashCode(); }

    /**
     * Prints Java's map form, such as {a=1} for a byte, where the game prints its text form
     * {a:1b}.
     */
    @Override
    public String toString() { return map.toString(); }
}
