// Stand-in for Minecraft's MathHelper (host): only the helpers the mod calls, as plain math.
package net.minecraft.util.math;

import java.util.Random;

public class MathHelper {
    /**
     * This stub uses exact Math.sin and Math.cos, while Minecraft reads them from a lookup table,
     * so results can differ slightly.
     */
    public static float func_76126_a(float value) { return (float) Math.sin(value); }

    public static float func_76134_b(float value) { return (float) Math.cos(value); }

    public static float func_76129_c(float value) { return (float) Math.sqrt(value); }

    public static float func_76133_a(double value) { return (float) Math.sqrt(value); }

    public static int func_76128_c(double value) { return (int) Math.floor(value); }

    public static int func_76125_a(int num, int min, int max) { return num < min ? min : (num > max ? max : num); }

    public static float func_76131_a(float num, float min, float max) { return num < min ? min : (num > max ? max : num); }

    public static double func_151237_a(double num, double min, double max) { return num < min ? min : (num > max ? max : num); }

    /** Linear interpolation start + delta * (end - start). */
    public static float func_219799_g(float delta, float start, float end) { return start + delta * (end - start); }

    public static double func_219803_d(double delta, double start, double end) { return start + delta * (end - start); }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float func_76142_g(float value) {
        float f = value % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /**
     * This stub uses exact Math.atan2, while Minecraft uses its own table-based approximation, so
     * angles can differ slightly.
     */
    public static double func_181159_b(double y, double x) { return Math.atan2(y, x); }

    /** Random int in [min, max]. */
    public static int func_76136_a(Random random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    /** Random float in [min, max). */
    public static float func_151240_a(Random random, float min, float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }
}
