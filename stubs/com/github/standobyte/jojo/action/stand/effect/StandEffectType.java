// Stand-in for JoJo's StandEffectType (action): a registered kind of stand effect, making its instances.
package com.github.standobyte.jojo.action.stand.effect;

import java.util.function.Supplier;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class StandEffectType<T extends StandEffectInstance> extends ForgeRegistryEntry<StandEffectType<?>> {
    private final Supplier<T> factory;

    public StandEffectType(Supplier<T> factory) {
        this.factory = factory;
    }
}
