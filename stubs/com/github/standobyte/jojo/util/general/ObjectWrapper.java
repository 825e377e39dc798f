// Stand-in for JoJo's ObjectWrapper (util): a mutable holder of one value.
package com.github.standobyte.jojo.util.general;

public class ObjectWrapper<T> {
    private T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
