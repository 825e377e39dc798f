/*
 * Declares the mod's two non-stand entity types as deferred registry entries: a small hook and a
 * thrown block. Each builder lambda runs only when the entity registry event fires, not when the
 * class loads.
 */
package com.melvelia.rotp_nextalbum.init;

import com.melvelia.rotp_nextalbum.MelveLia;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.ThrownGrabBlockEntity;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class InitEntities {
    /**
     * Every entry below is collected here and exists only as a supplier until this register is
     * attached to an event bus.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, MelveLia.MOD_ID);

    /**
     * Hitbox of 0.25 by 0.25 blocks; the id passed to the builder repeats the registry name.
     */
    public static final RegistryObject<EntityType<BeachBoyHookEntity>> BEACH_BOY_HOOK = ENTITIES.register("beach_boy_hook",
            () -> EntityType.Builder.<BeachBoyHookEntity>func_220322_a(BeachBoyHookEntity::new, EntityClassification.MISC)
            .func_220321_a(0.25F, 0.25F).func_206830_a(MelveLia.MOD_ID + ":beach_boy_hook"));

    /**
     * Hitbox of 0.98 by 0.98, just under one full block.
     */
    public static final RegistryObject<EntityType<ThrownGrabBlockEntity>> THROWN_GRAB_BLOCK = ENTITIES.register("thrown_grab_block",
            () -> EntityType.Builder.<ThrownGrabBlockEntity>func_220322_a(ThrownGrabBlockEntity::new, EntityClassification.MISC)
            .func_220321_a(0.98F, 0.98F).func_206830_a(MelveLia.MOD_ID + ":thrown_grab_block"));
}
