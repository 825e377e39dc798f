// Stand-in for Minecraft's Property (host): a named block-state property with a fixed set of values.
package net.minecraft.state;

import java.util.Collection;
import java.util.Optional;

/**
 * Equal by identity here, not by name and class as in Minecraft.
 */
public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String func_177701_a() { return name; }

    public Class<T> func_177699_b() { return clazz; }

    public abstract Collection<T> func_177700_c();

    public abstract String func_177702_a(T value);

    public abstract Optional<T> func_185929_b(String value);

    @Override
    public String toString() { return name; }
}
