package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.init.InitStands;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * Helpers that bind an entity to their BEACH BOY stand, rod and hook, with
 * sane defaults for lookups like {@code getStand(...)} and {@code getHeldRod(...)}.
 */
public final class BeachBoyStandUtil {
    /**
     * 128 blocks is 8 chunks of 16 blocks each.
     */
    public static final double SOUND_HEAR_RANGE = 128; // 8 chunks

    private BeachBoyStandUtil() {}

    public static boolean isBeachBoyUser(Entity entity) {
        // Non-living entities, and null, are never BEACH BOY users.
        return entity instanceof LivingEntity && isBeachBoyUser((LivingEntity) entity);
    }

    /**
     * True iff the given living entity has a BEACH BOY stand equipped.
     */
    public static boolean isBeachBoyUser(LivingEntity entity) {
        return IStandPower.getStandPowerOptional(entity)
                .map(power -> power.hasPower() && power.getType() == InitStands.STAND_BEACH_BOY.get())
                .orElse(false);
    }

    /**
     * True iff the entity both owns BEACH BOY AND has the stand currently
     * manifested in the world.
     */
    public static boolean isBeachBoySummoned(LivingEntity entity) {
        return IStandPower.getStandPowerOptional(entity)
                .map(power -> power.hasPower()
                        && power.getType() == InitStands.STAND_BEACH_BOY.get()
                        && power.getStandManifestation() instanceof BeachBoyStandEntity)
                .orElse(false);
    }

    /**
     * Fetches the BEACH BOY stand entity of a user. Null when the user is null,
     * has no stand power, or the manifested stand is not a BEACH BOY stand.
     */
    @Nullable
    public static BeachBoyStandEntity getStand(LivingEntity user) {
        if (user == null) return null;
        // A user without the stand power capability yields null here, which the overload maps to
        // null.
        return getStand(IStandPower.getStandPowerOptional(user).orElse(null));
    }

    /**
     * {@code IStandPower} overload. Convenience for callers that already
     * have the power in hand.
     */
    @Nullable
    public static BeachBoyStandEntity getStand(@Nullable IStandPower power) {
        if (power == null) return null;
        return power.getStandManifestation() instanceof BeachBoyStandEntity
                ? (BeachBoyStandEntity) power.getStandManifestation()
                : null;
    }

    /**
     * True iff the entity's main OR off hand carries a Beach Boy's Rod.
     */
    public static boolean isHoldingRod(LivingEntity entity) {
        // Compares by identity with the shared empty stack, which holds because getHeldRod returns
        // that exact instance when no rod is found.
        return getHeldRod(entity) != ItemStack.field_190927_a;
    }

    /**
     * Returns the Beach Boy's Rod stack from the entity's main or off hand,
     * or the empty stack when it isn't holding one.
     */
    public static ItemStack getHeldRod(LivingEntity entity) {
        if (entity == null) return ItemStack.field_190927_a;
        ItemStack main = entity.func_184586_b(Hand.MAIN_HAND);
        // The main hand wins when both hands hold a rod.
        if (main.func_77973_b() == InitItems.BEACH_BOY_ROD.get()) return main;
        ItemStack off = entity.func_184586_b(Hand.OFF_HAND);
        if (off.func_77973_b() == InitItems.BEACH_BOY_ROD.get()) return off;
        return ItemStack.field_190927_a;
    }

    /**
     * Stack-level rod check that does NOT need the living user.
     */
    public static boolean isRodItem(ItemStack stack) {
        return stack != null
                && !stack.func_190926_b()
                && stack.func_77973_b() == InitItems.BEACH_BOY_ROD.get();
    }

    /**
     * Returns the active fishing hook owned by {@code owner}, or null. The
     * search covers the owner's bounding box inflated by 264 blocks.
     */
    @Nullable
    public static BeachBoyHookEntity findHook(LivingEntity owner) {
        if (owner == null || owner.field_70170_p == null) return null;
        World world = owner.field_70170_p;
        // 264 blocks in every direction from the owner's box, so a hook further away is treated as
        // absent.
        AxisAlignedBB box = owner.func_174813_aQ().func_186662_g(264);
        // The first matching hook is returned; if several alive hooks share an owner, which one
        // comes back is not defined here.
        for (BeachBoyHookEntity e : world.func_175647_a(
                BeachBoyHookEntity.class,
                box,
                candidate -> candidate.func_70089_S() && owner.equals(candidate.func_234616_v_()))) {
            return e;
        }
        return null;
    }

    /**
     * Power-flavoured variant of {@link #findHook(LivingEntity)}.
     */
    @Nullable
    public static BeachBoyHookEntity findHook(@Nullable IStandPower power) {
        if (power == null) return null;
        return findHook(power.getUser());
    }

    public static boolean isRemoteHook(@Nullable IStandPower power) {
        BeachBoyStandEntity stand = getStand(power);
        // A remote hook here means the stand entity itself is manually controlled, not a property
        // of the hook.
        return stand != null && stand.isManuallyControlled();
    }

    public static boolean isSoundSenseEnabled(@Nullable IStandPower power) {
        return BeachBoySettings.isSoundSense(power);
    }

    public static boolean isCrushDamageEnabled(@Nullable IStandPower power) {
        return BeachBoySettings.isCrushDamage(power);
    }

    /**
     * Whether the path line setting is enabled. See {@link BeachBoySettings#isPathLine}.
     */
    public static boolean isPathLineEnabled(@Nullable IStandPower power) {
        return BeachBoySettings.isPathLine(power);
    }

    /**
     * True iff the user's BEACH BOY stand is currently swinging its whip.
     */
    public static boolean isWhipSwinging(LivingEntity user) {
        BeachBoyStandEntity stand = getStand(user);
        // Any positive whip tick count counts as swinging; zero or negative does not.
        return stand != null && stand.getWhipTicks() > 0;
    }

    /**
     * Returns the stand's color, or a default accent color when the power
     * or its type is missing.
     */
    public static int beachBoyColor(@Nullable IStandPower power) {
        // Falls back to the fixed accent colour when either the power or its type is null.
        return power != null && power.getType() != null
                ? power.getType().getColor()
                : 0xCBF1F8;
    }

    /**
     * True iff the user's active {@link BeachBoyHookEntity} is currently
     * embedded into another entity.
     */
    public static boolean isEmbeddedHook(LivingEntity user) {
        BeachBoyHookEntity hook = findHook(user);
        // Only the hook found within findHook's 264-block range is considered.
        return hook != null && hook.getHookedEntity() != null;
    }

    /**
     * Returns the active fishing hook locked onto {@code target}, or
     * null. This is the inverse lookup of {@link #findHook(LivingEntity)}.
     */
    @Nullable
    public static BeachBoyHookEntity findHookEmbeddedIn(Entity target) {
        if (target == null || target.field_70170_p == null) return null;
        World world = target.field_70170_p;
        // Only hooks near the target are scanned.
        AxisAlignedBB box = target.func_174813_aQ().func_186662_g(8);
        for (BeachBoyHookEntity e : world.func_175647_a(
                BeachBoyHookEntity.class,
                box,
                candidate -> candidate.func_70089_S()
                        && candidate.getHookedEntity() == target)) {
            return e;
        }
        return null;
    }

    /**
     * Convenience overload of {@link #findHookEmbeddedIn(Entity)} for callers
     * that already have a {@link LivingEntity} target.
     */
    @Nullable
    public static BeachBoyHookEntity findHookEmbeddedIn(LivingEntity target) {
        // The cast selects the Entity overload; without it this call would recurse into itself.
        return findHookEmbeddedIn((Entity) target);
    }

    /**
     * True iff {@code target} is currently held by a remote-controlled hook.
     */
    public static boolean isRemotePuppeted(LivingEntity target) {
        BeachBoyHookEntity hook = findHookEmbeddedIn(target);
        return hook != null && hook.isRemoteControlled();
    }

    /**
     * Clears the movement input of a remote-puppeted target and, for mobs,
     * stops its current navigation.
     */
    public static void suppressPuppetAi(LivingEntity target) {
        // Non-puppeted targets keep their input untouched, so this is safe to call every tick for
        // any entity.
        if (target == null || !isRemotePuppeted(target)) return;
        // Zeroing strafe, forward and vertical input stops the entity steering itself while
        // puppeted.
        target.field_70702_br = 0f;
        target.field_70701_bs = 0f;
        target.field_191988_bg = 0f;
        if (target instanceof MobEntity) {
            ((MobEntity) target).func_70661_as().func_75499_g();
        }
    }

    /**
     * Forces every look field on the stand (head + body, current and previous)
     * to the same (yaw, pitch) pair.
     */
    public static void applyControlLook(BeachBoyStandEntity stand, float yaw, float pitch) {
        if (stand == null) return;
        // Current and previous values are both set so interpolation between ticks shows no swing
        // toward the old angle.
        stand.field_70177_z = yaw;
        stand.field_70126_B = yaw;
        stand.field_70125_A = pitch;
        stand.field_70127_C = pitch;
        stand.field_70759_as = yaw;
        stand.field_70758_at = yaw;
        stand.field_70761_aq = yaw;
        stand.field_70760_ar = yaw;
    }
}
