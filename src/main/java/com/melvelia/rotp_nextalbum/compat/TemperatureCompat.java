/*
 * Picks one temperature source in a fixed order: the dimension-type floor first, then Cold Sweat,
 * then Survive only when Cold Sweat is absent, then the vanilla biome value. Each source is
 * normalized through AgingRateWindow.normalizeMcTemp. Body offsets follow the same Cold
 * Sweat-then-Survive order. vanillaLocalOffset adds height and fluid terms only when neither mod
 * is loaded.
 */
package com.melvelia.rotp_nextalbum.compat;

import com.melvelia.rotp_nextalbum.util.AgingRateWindow;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

/** Unified temperature bridge over Cold Sweat, Survive and vanilla biome temperature. */
public final class TemperatureCompat {

    private TemperatureCompat() {}

    public static boolean hasPreciseTemperature() {
        return ColdSweatTemperature.isLoaded() || SurviveTemperature.isLoaded();
    }

    public static float getEnvironmentNorm(World world, BlockPos pos, @Nullable LivingEntity entity) {
        if (world == null || pos == null) {
            return 0.0F;
        }
        // Where this dimension-type flag is true, the mods are skipped entirely and the result is
        // floored at 1.15.
        if (world.func_230315_m_().func_236040_e_()) {
            return Math.max(1.15F, vanillaBiomeNorm(world, pos));
        }
        // If Cold Sweat is loaded but returns null, the next check skips Survive even when it is
        // loaded, and the vanilla biome value is used.
        if (ColdSweatTemperature.isLoaded() && entity != null) {
            Float worldTemp = ColdSweatTemperature.getWorldMcTemp(entity);
            if (worldTemp != null) {
                return AgingRateWindow.normalizeMcTemp(worldTemp);
            }
        }
        if (!ColdSweatTemperature.isLoaded() && SurviveTemperature.isLoaded()) {
            Float surviveTemp = SurviveTemperature.getEnvironmentTemp(world, pos);
            if (surviveTemp != null) {
                return AgingRateWindow.normalizeMcTemp(surviveTemp);
            }
        }
        return vanillaBiomeNorm(world, pos);
    }

    public static float getBodyZeroOffset(@Nullable LivingEntity entity) {
        if (entity == null) {
            return 0.0F;
        }
        if (ColdSweatTemperature.isLoaded()) {
            Float body = ColdSweatTemperature.getBodyTemp(entity);
            if (body != null) {
                // Cold Sweat's body value is divided by 150, clamped to ±1 and scaled by 0.2, so
                // 75 gives 0.1 and 300 saturates at 0.2.
                return MathHelper.func_76131_a(body / 150.0F, -1.0F, 1.0F) * 0.2F;
            }
        }
        if (!ColdSweatTemperature.isLoaded() && SurviveTemperature.isLoaded() && entity instanceof PlayerEntity) {
            return SurviveTemperature.getBodyZeroOffset(entity);
        }
        return 0.0F;
    }

    public static float vanillaBiomeNorm(World world, BlockPos pos) {
        Biome biome = world.func_226691_t_(pos);
        float temperature = biome.func_242445_k();
        // The 1.15 floor also applies to NETHER-category biomes in any dimension.
        if (world.func_230315_m_().func_236040_e_() || biome.func_201856_r() == Biome.Category.NETHER) {
            return Math.max(1.15F, AgingRateWindow.normalizeMcTemp(temperature));
        }
        return AgingRateWindow.normalizeMcTemp(temperature);
    }

    public static float vanillaLocalOffset(World world, BlockPos pos, @Nullable LivingEntity entity) {
        if (hasPreciseTemperature()) {
            return 0.0F;
        }
        float offset = 0.0F;
        int y = entity != null ? MathHelper.func_76128_c(entity.func_226278_cu_()) : pos.func_177956_o();
        // Lower positions warm and higher ones cool: y=0 gives 64/128*0.08=0.04 and y=192 gives
        // -0.08. The ±0.12 clamp only takes effect at 192 or more blocks from y=64.
        offset += MathHelper.func_76131_a((64 - y) / 128.0F * 0.08F, -0.12F, 0.12F);
        if (entity != null) {
            if (entity.func_180799_ab()) {
                offset += 0.4F;
            } else if (entity.func_70027_ad()) {
                offset += 0.22F;
            }
            if (entity.func_203008_ap()) {
                offset -= 0.1F;
            }
            // With an entity, the result depends only on height and the entity's own flags, and
            // the block and fluid checks below run only when entity is null.
            return offset;
        }
        if (world.func_175727_C(pos)) {
            offset -= 0.1F;
        }
        // Uses the same values as the entity branch: the first fluid adds 0.4 and the second
        // subtracts 0.1.
        Fluid fluid = world.func_204610_c(pos).func_206886_c();
        if (fluid.func_207187_a(Fluids.field_204547_b)) {
            offset += 0.4F;
        } else if (fluid.func_207187_a(Fluids.field_204546_a)) {
            offset -= 0.1F;
        }
        return offset;
    }
}
