package com.melvelia.rotp_nextalbum.util;

import com.melvelia.rotp_nextalbum.compat.TemperatureCompat;
import com.melvelia.rotp_nextalbum.compat.TemperatureItemEffects;
import com.melvelia.rotp_nextalbum.item.IceCubeItem;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Evaluates the aging rate of one body at one place: the environment sets the window and the
 * base, the body's own heat (AgingRateState) and cooling push the actual rate inside it.
 */
public final class AgingSpeedUtil {

    /** Cooling from an ice cube held in a hand, or carried nearby by a Sex Pistol. */
    public static final float HELD_ICE_COOL = 0.25F;
    /** Weaker cooling from an unmelted cube that is only somewhere in the inventory. */
    public static final float INVENTORY_ICE_COOL = 0.10F;
    /** Share of the downed cooling (0..1) that lowers the rate. */
    public static final float DOWNED_COOL_WEIGHT = 0.60F;
    /** Every this much rate above the plains rest rate doubles the aging speed. */
    public static final float DOUBLING_SPAN = 0.50F;

    private AgingSpeedUtil() {
    }

    /**
     * Rate snapshot for an entity standing at pos; a null entity gives the bare environment
     * (no body heat, no items, no cooling).
     */
    public static AgingRateSnapshot getSnapshot(World world, BlockPos pos, @Nullable LivingEntity entity) {
        // The rough vanilla adjustments (altitude, lava, water) count as environment, so they move
        // the window as well as the base; held items only move the base.
        float envNorm = TemperatureCompat.getEnvironmentNorm(world, pos, entity)
                + TemperatureCompat.vanillaLocalOffset(world, pos, entity);
        // The window comes from the environment alone, so a held item can move the base but never
        // widen or narrow the range it is clamped to.
        AgingRateWindow window = AgingRateWindow.fromEnvNorm(envNorm);
        float base = AgingRateWindow.baseFromEnv(envNorm, TemperatureItemEffects.getItemOffset(entity));
        // A hot body (positive offset) lowers the zero point, so more of the rate counts as aging.
        float zero = AgingRateWindow.ZERO - TemperatureCompat.getBodyZeroOffset(entity);

        // With a null entity, heat and cooling stay zero, so the snapshot is the bare environment:
        // base clamped to the unshifted window.
        float heat = 0.0F;
        float cool = 0.0F;
        if (entity != null) {
            AgingRateState state = AgingRateState.of(entity);
            heat = state.exertion + state.digestion;
            // Only 60% of the downed cooling counts: a downedCool of 0.5 lowers the rate by 0.3.
            // Ice from the state and carried or held ice add together.
            cool = state.currentIceCool() + state.downedCool * DOWNED_COOL_WEIGHT + iceCooling(entity);
        }
        // Heat stretches the top of the window and cooling the bottom, so neither is cut off by
        // the environment's window.
        window = window.shifted(-cool, heat);
        // The window is shifted before clamping. Otherwise a hot body in a hot place, or a cooled
        // one in a cold place, would be pinned at the environment's edge.
        float actual = window.clampRate(base + heat - cool);
        return new AgingRateSnapshot(window.min, window.max, zero, base, actual);
    }

    /**
     * Speed factor of aging from a snapshot: 1 at the plains rest rate, doubling for every 0.5 of
     * rate above it and halving for every 0.5 below; always positive (cold slows aging, never
     * stops it).
     */
    public static float getSpeedMultiplier(AgingRateSnapshot snapshot) {
        // Example: actual 1.5, zero 0.5 and a plains base of 0.5 give a relative rate of 0.5, so
        // the factor is 2. A relative rate of -1.0 gives 0.25. Math.pow of 2 is never zero or
        // negative.
        float relative = snapshot.actual - snapshot.zero - AgingRateWindow.PLAINS_BASE;
        return (float) Math.pow(2.0D, relative / DOUBLING_SPAN);
    }

    /**
     * Returns only one of the two values, never their sum. A held or carried cube takes precedence
     * over one in the inventory.
     */
    private static float iceCooling(LivingEntity entity) {
        // Mobs have no inventory tick, but a cube in a mob's hand still cools it.
        if (IceCubeItem.isProvidingCooling(entity)
                || IceCubeItem.isIceCube(entity.func_184614_ca()) || IceCubeItem.isIceCube(entity.func_184592_cb())) {
            return HELD_ICE_COOL;
        }
        // Only players are checked for inventory ice; a mob gets cooling only from its hands or
        // from isProvidingCooling.
        if (entity instanceof PlayerEntity && IceCubeItem.protectsInventory((PlayerEntity) entity)) {
            return INVENTORY_ICE_COOL;
        }
        return 0.0F;
    }
}
