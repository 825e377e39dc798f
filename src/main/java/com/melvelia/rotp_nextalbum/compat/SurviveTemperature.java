/*
 * Reaches Survive's TemperatureUtil.getTemperature and SurviveEntityStats.getTemperatureStats by
 * reflection, resolved once on first use. It uses them to give a nullable environment temperature
 * for a position and a small body offset for an entity. Each failure yields null or 0 instead of
 * an exception, so callers fall back without a try block.
 */
package com.melvelia.rotp_nextalbum.compat;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.ModList;

/** Survive API reflection wrapper. */
public final class SurviveTemperature {

    public static final String MOD_ID = "survive";
    /**
     * Baseline subtracted from the reported level before scaling, so a level equal to it gives an
     * offset of 0.
     */
    private static final float DEFAULT_BODY_TEMP = 37.0F;

    private static boolean resolved;
    private static boolean available;
    private static Method getEnvironmentTemp;
    private static Method getTemperatureStats;
    private static Method getTemperatureLevel;

    private SurviveTemperature() {}

    public static boolean isLoaded() {
        resolve();
        return available;
    }

    @Nullable
    public static Float getEnvironmentTemp(World world, BlockPos pos) {
        resolve();
        if (!available || world == null || pos == null || getEnvironmentTemp == null) {
            return null;
        }
        try {
            Biome biome = world.func_226691_t_(pos);
            // Passes the biome found at pos together with pos, matching the (Biome, BlockPos)
            // signature looked up in resolve.
            Object value = getEnvironmentTemp.invoke(null, biome, pos);
            if (!(value instanceof Number)) {
                return null;
            }
            return ((Number) value).floatValue();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static float getBodyZeroOffset(LivingEntity entity) {
        resolve();
        if (!available || entity == null || getTemperatureStats == null) {
            return 0.0F;
        }
        try {
            Object stats = getTemperatureStats.invoke(null, entity);
            if (stats == null) {
                return 0.0F;
            }
            // Looked up lazily from the runtime class of the first stats object and then cached,
            // since resolve only finds the two static methods.
            if (getTemperatureLevel == null) {
                getTemperatureLevel = stats.getClass().getMethod("getTemperatureLevel");
            }
            Object value = getTemperatureLevel.invoke(stats);
            if (!(value instanceof Number)) {
                return 0.0F;
            }
            float delta = ((Number) value).floatValue() - DEFAULT_BODY_TEMP;
            // Maps the difference from 37 onto [-0.2, 0.2]: divide by 3, clamp to ±1, then
            // multiply by 0.2. A level of 40 gives 3/3=1 and so 0.2, 35.5 gives -1.5/3=-0.5 and so
            // -0.1, and anything more than 3 degrees from 37 saturates.
            return MathHelper.func_76131_a(delta / 3.0F, -1.0F, 1.0F) * 0.2F;
        } catch (Throwable ignored) {
            return 0.0F;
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
            Class<?> utilClass = Class.forName("com.stereowalker.survive.util.TemperatureUtil");
            getEnvironmentTemp = utilClass.getMethod("getTemperature", Biome.class, BlockPos.class);
            Class<?> statsClass = Class.forName("com.stereowalker.survive.entity.SurviveEntityStats");
            getTemperatureStats = statsClass.getMethod("getTemperatureStats", LivingEntity.class);
            available = getEnvironmentTemp != null && getTemperatureStats != null;
        } catch (Throwable ignored) {
            available = false;
        }
    }
}
