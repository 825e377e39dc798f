// Stand-in for Forge's Capability (host): an identity key for a capability type.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final String name;

    /** Host side: stand-ins make their capability keys with this (real Forge injects them). */
    public Capability(String name) {
        this.name = name;
    }

    /** The given optional when toCheck is this capability, else empty. */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.<R>empty();
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
