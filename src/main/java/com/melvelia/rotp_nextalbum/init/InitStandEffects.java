/*
 * Declares two stand effect types for the JoJo stand effect registry, each built from its effect
 * class's constructor.
 */
package com.melvelia.rotp_nextalbum.init;

import com.github.standobyte.jojo.action.stand.effect.StandEffectType;
import com.melvelia.rotp_nextalbum.stand.BeachBoySettingsEffect;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;

import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;

/**
 * The mod's stand effect types. MelveLia registers STAND_EFFECTS on the mod bus.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class InitStandEffects {
    private static final String MOD_ID = "rotp_nextalbum";

    // The double cast through raw Class turns StandEffectType.class into the generic Class that
    // create expects, because a class literal cannot carry type arguments; the class annotation
    // silences the unchecked warning this causes.
    public static final DeferredRegister<StandEffectType<?>> STAND_EFFECTS =
            DeferredRegister.create((Class<StandEffectType<?>>) (Class) StandEffectType.class, MOD_ID);

    public static final RegistryObject<StandEffectType<BeachBoySettingsEffect>> BEACH_BOY_SETTINGS = STAND_EFFECTS.register(
            "beach_boy_settings", () -> new StandEffectType<>(BeachBoySettingsEffect::new));

    public static final RegistryObject<StandEffectType<TheGratefulDeadGrabEffect>> THE_GRATEFUL_DEAD_GRAB = STAND_EFFECTS.register(
            "the_grateful_dead_grab", () -> new StandEffectType<>(TheGratefulDeadGrabEffect::new));
}
