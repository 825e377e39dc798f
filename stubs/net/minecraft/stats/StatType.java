// Stand-in for Minecraft's StatType (host): one Stat per value.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> func_199076_b(T value) {
        Stat<T> s = stats.get(value);
        if (s == null) {
            s = new Stat<>(this, value);
            stats.put(value, s);
        }
        return s;
    }
}
