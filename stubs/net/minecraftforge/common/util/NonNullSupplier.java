// Stand-in for Forge's NonNullSupplier (host): the functional interface LazyOptional takes.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
