// Stand-in for Forge's NonNullConsumer (host): the functional interface LazyOptional takes.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
