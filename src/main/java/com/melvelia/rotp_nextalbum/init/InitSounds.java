/*
 * Registers the mod's sound events. Each constant is made by sound(), which ties the registry name
 * to the event's own id.
 */
package com.melvelia.rotp_nextalbum.init;

import com.melvelia.rotp_nextalbum.MelveLia;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class InitSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MelveLia.MOD_ID);

    /**
     * Each constant below is one sound() call, registered in declaration order.
     */
    public static final RegistryObject<SoundEvent> BEACH_BOY_REEL_BACK = sound("beach_boy_reel_back");

    public static final RegistryObject<SoundEvent> PESCI_BROTHER = sound("pesci_brother");

    public static final RegistryObject<SoundEvent> PESCI_GET_MOB = sound("pesci_get_mob");

    public static final RegistryObject<SoundEvent> PESCI_KILL_YOU = sound("pesci_kill_you");

    public static final RegistryObject<SoundEvent> PESCI_LOST_TARGET = sound("pesci_lost_target");

    public static final RegistryObject<SoundEvent> PESCI_REEL_IN = sound("pesci_reel_in");

    public static final RegistryObject<SoundEvent> PROSCIUTTO_DEAD = sound("prosciutto_dead");

    /**
     * Uses name twice, for the registry entry and for the event's location in the mod namespace,
     * so the two always match; for example "pesci_brother" becomes MOD_ID:pesci_brother for both.
     */
    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> new SoundEvent(new ResourceLocation(MelveLia.MOD_ID, name)));
    }
}
