// Stand-in for JoJo's ModStatusEffects (init): the JoJo status effects the mod applies or checks.
package com.github.standobyte.jojo.init;

import com.github.standobyte.jojo.util.general.LazySupplier;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.util.ResourceLocation;

public class ModStatusEffects {
    public static final LazySupplier<Effect> RESOLVE = effect("resolve", EffectType.BENEFICIAL, 0xFFFFFF);
    public static final LazySupplier<Effect> BLEEDING = effect("bleeding", EffectType.HARMFUL, 0x8A0303);
    public static final LazySupplier<Effect> FREEZE = effect("freeze", EffectType.HARMFUL, 0xD6F5FF);
    public static final LazySupplier<Effect> FULL_INVISIBILITY = effect("full_invisibility", EffectType.BENEFICIAL, 0x7F8392);

    /**
     * Each effect is built on the first get() and only given a registry name; this stub never adds
     * it to Forge's effect registry, so a registry lookup by that name finds nothing, whereas the
     * mod's effects are registered like any mod content.
     */
    private static LazySupplier<Effect> effect(String name, EffectType type, int color) {
        return new LazySupplier<>(() -> {
            Effect effect = new Effect(type, color) {};
            effect.setRegistryName(new ResourceLocation("jojo", name));
            return effect;
        });
    }
}
