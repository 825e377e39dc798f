// Stand-in for JoJo's LazySupplier (util): computes the value on the first get() and keeps it.
package com.github.standobyte.jojo.util.general;

import java.util.function.Supplier;

public class LazySupplier<T> implements Supplier<T> {
    private final Supplier<T> supplier;
    private boolean computed;
    private T value;

    public LazySupplier(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (!computed) {
            value = supplier.get();
            computed = true;
        }
        return value;
    }
}
