/*
 * Manages a Focus/LAX effect pair and the stand stat modifiers they drive. addFocus merges a new
 * duration into any running Focus, picks a tier from the total and records that total and tier in
 * the user's persistent data. When Focus ends, onFocusEnded reads that record and may replace
 * Focus with a LAX effect. Focus gives a positive level and LAX a negative one;
 * applyStandModifiers and tickUser turn the level into matching multipliers on the user and on its
 * stand. The replacing flag ties addFocus to onFocusEnded, so an ordinary refresh of Focus never
 * triggers the LAX conversion.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.init.ModEntityAttributes;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.init.InitEffects;

import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;

public final class CigaretteFocusUtil {
    /**
     * Durations are in ticks at 20 per second: 600 ticks before LAX can follow, tiers at 2400 and
     * 6000, and a cap of 12000 (ten minutes).
     */
    public static final int MIN_LAX_FOCUS_TICKS = 30 * 20;
    public static final int FOCUS_TIER2_TICKS = 120 * 20;
    public static final int FOCUS_TIER3_TICKS = 300 * 20;
    public static final int MAX_FOCUS_TICKS = 10 * 60 * 20;

    public static final int INHALE_FOCUS_PER_TICK = 15;

    /**
     * Persistent-data keys: the total and amplifier from the last addFocus, and a flag that is
     * present only while addFocus is replacing the effect.
     */
    private static final String NBT_FOCUS_APPLIED = "RotpNextAlbumFocusApplied";
    private static final String NBT_FOCUS_AMP = "RotpNextAlbumFocusAmp";
    private static final String NBT_REPLACING = "RotpNextAlbumFocusReplacing";

    /**
     * Fixed UUIDs let each refresh find and replace the modifier added on an earlier tick instead
     * of stacking a second copy.
     */
    private static final UUID STAND_DURABILITY_MODIFIER = UUID.fromString("9c2e1d80-6a11-4d3a-9f44-2b7c8e1a90c3");
    private static final UUID STAND_PRECISION_MODIFIER = UUID.fromString("b4a71c22-0e58-4f9d-8c33-71d0a6f2b8e1");

    private CigaretteFocusUtil() {}

    public static void addFocus(LivingEntity user, int durationTicks) {
        if (user == null || durationTicks <= 0 || user.field_70170_p.func_201670_d()) {
            return;
        }
        // 放烟抽烟会把 LAX 切换成 Focus。
        if (user.func_70644_a(InitEffects.LAX.get())) {
            user.func_195063_d(InitEffects.LAX.get());
        }
        EffectInstance existing = user.func_70660_b(InitEffects.FOCUS.get());
        // Stacking example: 2000 ticks remaining plus 600 new gives 2600, which is tier 1. The sum
        // is capped at 12000.
        int total = durationTicks;
        if (existing != null) {
            total += existing.func_76459_b();
        }
        total = Math.min(total, MAX_FOCUS_TICKS);
        int amplifier = amplifierForDuration(total);
        // onFocusEnded returns early while this flag is set, so swapping out the old Focus
        // instance does not turn it into LAX.
        markReplacing(user, true);
        user.func_195064_c(new EffectInstance(InitEffects.FOCUS.get(), total, amplifier, false, false, true));
        markReplacing(user, false);
        // The LAX duration later comes from this total, not from the time Focus actually had left.
        recordApplied(user, total, amplifier);
        applyStandModifiers(user);
    }

    public static void onFocusEnded(LivingEntity user, int oldAmplifier) {
        if (user == null || user.field_70170_p.func_201670_d() || isReplacing(user)) {
            return;
        }
        // Focus 到期后，如果记录的时长足够，转换为 LAX；否则无效果。
        CompoundNBT data = user.getPersistentData();
        int appliedTicks = data.func_74762_e(NBT_FOCUS_APPLIED);
        // The recorded amplifier is preferred, and the passed-in one is only a fallback. Both keys
        // are cleared before the check, so one Focus can convert at most once.
        int amplifier = data.func_74764_b(NBT_FOCUS_AMP) ? data.func_74762_e(NBT_FOCUS_AMP) : oldAmplifier;
        data.func_82580_o(NBT_FOCUS_APPLIED);
        data.func_82580_o(NBT_FOCUS_AMP);
        // Example: a recorded 2600 ticks at amplifier 1 gives LAX for 2600 ticks at amplifier 1. A
        // record under 600 ticks, or a Focus still present, gives nothing.
        if (appliedTicks >= MIN_LAX_FOCUS_TICKS && !user.func_70644_a(InitEffects.FOCUS.get())) {
            user.func_195064_c(new EffectInstance(InitEffects.LAX.get(), appliedTicks, amplifier, false, false, true));
        }
        // This runs even without conversion, so the stand modifiers drop to zero or flip negative
        // to match the new state.
        applyStandModifiers(user);
    }

    public static void applyStandModifiers(LivingEntity user) {
        if (user == null) {
            return;
        }
        float factor = getStandStatFactor(user);
        applyTo(user, factor);
        StandEntity stand = TheGratefulDeadGrabUtil.getStandEntity(user);
        if (stand != null) {
            applyTo(stand, factor);
        }
    }

    /**
     * Each level moves stamina regen by 15%. Focus amplifier 2 (level 3) gives 1.45. LAX amplifier
     * 2 (level -3) gives 0.55, and lower levels stop at the 0.4 floor, reached at level -4.
     */
    public static float getStaminaRegenMultiplier(LivingEntity user) {
        int level = signedAmplifier(user);
        if (level == 0) {
            return 1.0F;
        }
        float step = 0.15F * Math.abs(level);
        return level > 0 ? 1.0F + step : Math.max(0.4F, 1.0F - step);
    }

    /**
     * The factor is used as a MULTIPLY_TOTAL amount. Focus amplifier 2 gives 0.3, a ×1.3 stat, and
     * LAX amplifier 0 gives -0.1, a ×0.9 stat.
     */
    public static float getStandStatFactor(LivingEntity user) {
        int level = signedAmplifier(user);
        if (level == 0) {
            return 0.0F;
        }
        return 0.10F * level;
    }

    public static int amplifierForDuration(int totalTicks) {
        if (totalTicks >= FOCUS_TIER3_TICKS) {
            return 2;
        }
        if (totalTicks >= FOCUS_TIER2_TICKS) {
            return 1;
        }
        return 0;
    }

    /**
     * Focus wins when both effects are present. The amplifier is shifted by one, so amplifier 0
     * still counts as level ±1 and 0 means neither effect.
     */
    private static int signedAmplifier(LivingEntity user) {
        if (user == null) {
            return 0;
        }
        EffectInstance focus = user.func_70660_b(InitEffects.FOCUS.get());
        if (focus != null) {
            return focus.func_76458_c() + 1;
        }
        EffectInstance lax = user.func_70660_b(InitEffects.LAX.get());
        if (lax != null) {
            return -(lax.func_76458_c() + 1);
        }
        return 0;
    }

    private static void applyTo(LivingEntity entity, float factor) {
        // A zero factor removes both modifiers instead of adding one worth nothing.
        if (Math.abs(factor) < 0.001F) {
            removeModifier(entity, ModEntityAttributes.STAND_DURABILITY.get(), STAND_DURABILITY_MODIFIER);
            removeModifier(entity, ModEntityAttributes.STAND_PRECISION.get(), STAND_PRECISION_MODIFIER);
            return;
        }
        addOrReplace(entity, ModEntityAttributes.STAND_DURABILITY.get(), STAND_DURABILITY_MODIFIER,
                "Cigarette stand durability", factor);
        addOrReplace(entity, ModEntityAttributes.STAND_PRECISION.get(), STAND_PRECISION_MODIFIER,
                "Cigarette stand precision", factor);
    }

    private static void addOrReplace(LivingEntity entity, Attribute attribute, UUID uuid, String name, double amount) {
        ModifiableAttributeInstance instance = entity.func_110148_a(attribute);
        if (instance == null) {
            return;
        }
        // The old modifier is removed first, so calling this every tick never adds the same UUID
        // twice.
        instance.func_188479_b(uuid);
        instance.func_233767_b_(new AttributeModifier(uuid, name, amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static void removeModifier(LivingEntity entity, Attribute attribute, UUID uuid) {
        ModifiableAttributeInstance instance = entity.func_110148_a(attribute);
        if (instance != null) {
            instance.func_188479_b(uuid);
        }
    }

    private static void recordApplied(LivingEntity user, int totalTicks, int amplifier) {
        CompoundNBT data = user.getPersistentData();
        data.func_74768_a(NBT_FOCUS_APPLIED, totalTicks);
        data.func_74768_a(NBT_FOCUS_AMP, amplifier);
    }

    private static void markReplacing(LivingEntity user, boolean replacing) {
        if (replacing) {
            user.getPersistentData().func_74757_a(NBT_REPLACING, true);
        } else {
            user.getPersistentData().func_82580_o(NBT_REPLACING);
        }
    }

    private static boolean isReplacing(LivingEntity user) {
        return user.getPersistentData().func_74767_n(NBT_REPLACING);
    }

    /**
     * Applies the factor twice to stands: once to the stand found by TheGratefulDeadGrabUtil, and
     * once to the stand manifested through IStandPower. The two may be the same entity, which is
     * harmless because addOrReplace overwrites by UUID.
     */
    public static void tickUser(LivingEntity user) {
        if (user == null) {
            return;
        }
        applyStandModifiers(user);
        // 同时刷新当前显现的替身。
        IStandPower.getStandPowerOptional(user).ifPresent(power -> {
            if (power.hasPower() && power.getStandManifestation() instanceof StandEntity) {
                applyTo((StandEntity) power.getStandManifestation(), getStandStatFactor(user));
            }
        });
    }
}
