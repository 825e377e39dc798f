package com.melvelia.rotp_nextalbum.util;

import net.minecraft.util.math.MathHelper;

/**
 * Clamp window for the aging rate.
 * <p>
 * Both ends stay within {@link #HARD_MIN}..{@link #HARD_MAX}, and the window is at least
 * {@code 2 * MIN_SIDE_SPAN} wide.
 */
public final class AgingRateWindow {

    /**
     * Neutral rate value used as the zero point.
     */
    public static final float ZERO = 0.0f;

    /**
     * Absolute limits every window end is clamped to.
     */
    public static final float HARD_MIN = -1.80f;
    public static final float HARD_MAX = 1.80f;

    /** Minecraft plains temperature; anchor of the normalized temperature scale. */
    public static final float PLAINS_TEMP = 0.8f;
    /**
     * Reference temperatures for normalizeMcTemp: 2.0 maps to +1 and -0.7 to -1.
     */
    public static final float DESERT_TEMP = 2.0f;
    public static final float ICE_SPIKES_TEMP = -0.7f;

    public static final float PLAINS_BASE = 0.20f;

    public static final float ENV_BASE_SLIDE = 0.55f;
    public static final float RANGE_SLIDE = 0.45f;
    public static final float BASE_HALF_SPAN = 1.15f;
    public static final float MIN_SIDE_SPAN = 0.35f;

    public final float min;
    public final float max;

    /**
     * When the range is narrower than 0.70 it is rebuilt around its midpoint; near a hard limit
     * the clamp can still leave it narrower.
     */
    public AgingRateWindow(float min, float max) {
        float clampedMin = MathHelper.func_76131_a(min, HARD_MIN, HARD_MAX);
        float clampedMax = MathHelper.func_76131_a(max, HARD_MIN, HARD_MAX);
        if (clampedMax < clampedMin + MIN_SIDE_SPAN * 2.0f) {
            float mid = (clampedMin + clampedMax) * 0.5f;
            clampedMin = MathHelper.func_76131_a(mid - MIN_SIDE_SPAN, HARD_MIN, HARD_MAX);
            clampedMax = MathHelper.func_76131_a(mid + MIN_SIDE_SPAN, HARD_MIN, HARD_MAX);
        }
        this.min = clampedMin;
        this.max = clampedMax;
    }

    /**
     * Piecewise scale with plains at 0: temperature 1.4 gives 0.5, and 0.05 gives -0.5. Values
     * beyond the references go past ±1.
     */
    public static float normalizeMcTemp(float temperature) {
        if (temperature >= PLAINS_TEMP) {
            return (temperature - PLAINS_TEMP) / (DESERT_TEMP - PLAINS_TEMP);
        }
        return (temperature - PLAINS_TEMP) / (PLAINS_TEMP - ICE_SPIKES_TEMP);
    }

    /**
     * Temperature slides <b>both</b> ends together (colder lowers min and max, hotter raises both).
     * Each side stays at least {@link #MIN_SIDE_SPAN} away from zero.
     */
    public static AgingRateWindow fromEnvNorm(float envNorm) {
        // envNorm 1.0 gives max 1.60 and min -0.70; -1.25 gives max 0.5875, min -1.7125.
        float clamped = MathHelper.func_76131_a(envNorm, -1.25f, 1.25f);
        float max = BASE_HALF_SPAN + RANGE_SLIDE * clamped; // cold: lower peak, warm: raise peak
        float min = -BASE_HALF_SPAN + RANGE_SLIDE * clamped; // both shift with temperature
        min = Math.min(min, -MIN_SIDE_SPAN);
        max = Math.max(max, MIN_SIDE_SPAN);
        return new AgingRateWindow(min, max);
    }

    /**
     * Same clamp as the window; plains gives 0.20 plus extraEnv, and the result is not clamped
     * here.
     */
    public static float baseFromEnv(float envNorm, float extraEnv) {
        float clamped = MathHelper.func_76131_a(envNorm, -1.25f, 1.25f);
        return PLAINS_BASE + ENV_BASE_SLIDE * clamped + extraEnv;
    }

    /**
     * Shifted ends go back through the constructor, so hard limits and minimum width still apply.
     */
    public AgingRateWindow shifted(float dMin, float dMax) {
        return new AgingRateWindow(min + dMin, max + dMax);
    }

    public float clampRate(float rate) {
        return MathHelper.func_76131_a(rate, min, max);
    }
}
