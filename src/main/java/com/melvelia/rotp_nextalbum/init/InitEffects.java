/*
 * Registers the mod's three status effects (focus, lax and collapse) in a deferred register that
 * MelveLia hooks to the mod bus. Their RegistryObjects hold no effect until the registry event
 * fires.
 */
package com.melvelia.rotp_nextalbum.init;

import com.melvelia.rotp_nextalbum.MelveLia;
import com.melvelia.rotp_nextalbum.potion.FocusEffect;
import com.melvelia.rotp_nextalbum.potion.LaxEffect;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class InitEffects {
    /**
     * Keyed by MOD_ID, so the entries become rotp_nextalbum:focus, rotp_nextalbum:lax and
     * rotp_nextalbum:collapse.
     */
    public static final DeferredRegister<Effect> EFFECTS = DeferredRegister.create(ForgeRegistries.POTIONS, MelveLia.MOD_ID);

    public static final RegistryObject<FocusEffect> FOCUS = EFFECTS.register("focus", FocusEffect::new);

    public static final RegistryObject<LaxEffect> LAX = EFFECTS.register("lax", LaxEffect::new);

    // Knocked to the ground after Beach Boy rips the heart out: the body lies as if swimming.
    public static final RegistryObject<Effect> COLLAPSE = EFFECTS.register("collapse",
            () -> new Effect(EffectType.HARMFUL, 0x5A0A0A) {});
}
