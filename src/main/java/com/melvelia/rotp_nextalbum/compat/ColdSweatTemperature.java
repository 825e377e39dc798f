/*
 * Looks up Cold Sweat's Temperature.get method and its WORLD and BODY trait constants by
 * reflection on first use, then reads per-entity temperatures through them as nullable floats.
 * resolve runs at the start of every public read, so callers need no setup call first.
 */
package com.melvelia.rotp_nextalbum.compat;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.fml.ModList;

/** Cold Sweat API reflection wrapper. */
public final class ColdSweatTemperature {

    public static final String MOD_ID = "cold_sweat";

    /**
     * Set to true before the lookup starts, so an absent mod or a failed lookup is checked once
     * and never retried, and available then stays false.
     */
    private static boolean resolved;
    private static boolean available;
    private static Method getMethod;
    private static Object worldTrait;
    private static Object bodyTrait;

    private ColdSweatTemperature() {}

    public static boolean isLoaded() {
        resolve();
        return available;
    }

    @Nullable
    public static Float getWorldMcTemp(LivingEntity entity) {
        return getTrait(entity, worldTrait);
    }

    @Nullable
    public static Float getBodyTemp(LivingEntity entity) {
        return getTrait(entity, bodyTrait);
    }

    /**
     * Returns null on every failure path: mod missing, null entity, a non-numeric result or any
     * thrown error. Callers must treat null as no reading.
     */
    @Nullable
    private static Float getTrait(LivingEntity entity, Object trait) {
        resolve();
        if (!available || entity == null || getMethod == null || trait == null) {
            return null;
        }
        try {
            Object value = getMethod.invoke(null, entity, trait);
            if (!(value instanceof Number)) {
                return null;
            }
            return ((Number) value).floatValue();
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static void resolve() {
        if (resolved) {
            return;
        }
        resolved = true;
        if (!ModList.get().isLoaded(MOD_ID)) {
            return;
        }
        try {
            Class<?> temperatureClass = Class.forName("com.momosoftworks.coldsweat.api.util.Temperature");
            Class<?> traitClass = Class.forName("com.momosoftworks.coldsweat.api.util.Temperature$Trait");
            // A missing constant makes Enum.valueOf throw, and the catch below turns that into
            // available=false.
            worldTrait = Enum.valueOf(traitClass.asSubclass(Enum.class), "WORLD");
            bodyTrait = Enum.valueOf(traitClass.asSubclass(Enum.class), "BODY");
            getMethod = temperatureClass.getMethod("get", LivingEntity.class, traitClass);
            available = worldTrait != null && bodyTrait != null && getMethod != null;
        } catch (Throwable ignored) {
            available = false;
        }
    }
}
