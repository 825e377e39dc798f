// Stand-in for Forge's LazyOptional (host): a value made on first use, or empty; invalidate() empties it.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> instanceSupplier) {
        return instanceSupplier == null ? LazyOptional.<T>empty() : new LazyOptional<>(instanceSupplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T getValue() {
        if (supplier == null) return null;
        if (resolved == null) {
            resolved = supplier.get();
            if (resolved == null) throw new IllegalStateException("Supplier should not return null value");
        }
        return resolved;
    }

    /**
     * This stub calls the supplier here and throws if it gives null; Forge's isPresent only checks
     * that a supplier exists and is still valid.
     */
    public boolean isPresent() {
        return getValue() != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T val = getValue();
        if (val != null) consumer.accept(val);
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        T val = getValue();
        if (val == null) return empty();
        U out = mapper.apply(val);
        return out == null ? LazyOptional.<U>empty() : LazyOptional.of(() -> out);
    }

    public T orElse(T other) {
        T val = getValue();
        return val != null ? val : other;
    }
}
