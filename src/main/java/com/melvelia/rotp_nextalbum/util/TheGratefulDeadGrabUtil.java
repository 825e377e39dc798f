/*
 * Decides whether a stand and its user can grab an entity or a block, and supplies the numbers and
 * positions used while holding and throwing. Entity checks compare the user's effective stand
 * power against a target resistance, scaled by the stand's arms-only mode and by the target's
 * aging progress. Block checks reject empty, fluid, foliage and tile blocks, then test
 * breakability with the same arms-only scaling. The remaining helpers resolve which stand belongs
 * to a user, where held things are drawn relative to the stand's view, how fast they are thrown,
 * and whether a grab is active, consulting client-side state when running in a client world.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandStatFormulas;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;
import com.melvelia.rotp_nextalbum.client.ClientGrabState;
import com.melvelia.rotp_nextalbum.init.InitStandEffects;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.BushBlock;
import net.minecraft.block.TallGrassBlock;
import net.minecraft.block.VineBlock;
import net.minecraft.block.material.Material;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public final class TheGratefulDeadGrabUtil {
    public static final double GRAB_RANGE = 5.0;
    /**
     * Squared form of the range, 25.0.
     */
    public static final double GRAB_RANGE_SQ = GRAB_RANGE * GRAB_RANGE;
    /**
     * Used by getGrabPowerScale in arms-only mode and applied to both entity grab power and
     * block-breaking attack; an attack of 10 becomes 6.2.
     */
    private static final float ARMS_ONLY_POWER_SCALE = 0.62f;
    private static final float ARMS_ONLY_THROW_SCALE = 0.55f;
    private static final float ENTITY_THROW_SPEED_SCALE = 1.95f;
    private static final float BLOCK_THROW_SPEED_SCALE = 1.4f;

    /**
     * Every entity failure reports TOO_STRONG, even null, self or own-stand targets; every block
     * failure reports INVALID_BLOCK.
     */
    public enum GrabFailReason {
        NONE,
        TOO_STRONG,
        INVALID_BLOCK
    }

    private TheGratefulDeadGrabUtil() {
    }

    public static float getStandPowerStat(@Nullable IStandPower power) {
        if (power == null || power.getType() == null) {
            // Fallback power when there is no power or stand type, so grab checks still get a
            // usable number.
            return 5f;
        }

        StandStats stats = power.getType().getStats();
        return (float) (stats.getBasePower() + stats.getDevPower(power.getStatsDevelopment()));
    }

    public static float getEffectivePower(@Nullable LivingEntity entity, @Nullable IStandPower power) {
        float base = getStandPowerStat(power);
        return entity != null ? AgingEntityUtil.applyAgingPowerModifier(entity, base) : base;
    }

    public static float getTargetResist(LivingEntity target) {
        if (target instanceof StandEntity) {
            StandEntity stand = (StandEntity) target;
            // Stands resist with their attack damage, never less than 4, scaled by the aging of
            // their user rather than of the stand itself.
            float standResist = (float) Math.max(stand.getAttackDamage(), 4.0);
            return AgingEntityUtil.applyAgingPowerModifier(resolveAgingTarget(stand), standResist);
        }

        // A target with its own active stand resists with that stand's effective power, just as
        // the grabber is measured.
        IStandPower targetPower = IStandPower.getStandPowerOptional(target).orElse(null);
        if (targetPower != null && targetPower.hasPower() && targetPower.getType() != null) {
            return getEffectivePower(target, targetPower);
        }

        float maxHealth = Math.max(target.func_110138_aP(), 1f);
        float attack = 0f;
        if (target.func_110148_a(Attributes.field_233823_f_) != null) {
            attack = (float) target.func_233637_b_(Attributes.field_233823_f_);
        }
        // Plain mobs resist with a fifth of func_110138_aP plus their attack attribute, floored at
        // 4: a value of 20 with 3 attack gives 4 + 3 = 7.
        float bodyResist = maxHealth / 5f + attack;
        return AgingEntityUtil.applyAgingPowerModifier(target, Math.max(4f, bodyResist));
    }

    public static boolean canGrabEntity(LivingEntity user, IStandPower power, LivingEntity target) {
        return evaluateEntityGrab(user, power, target) == GrabFailReason.NONE;
    }

    public static GrabFailReason evaluateEntityGrab(LivingEntity user, IStandPower power, LivingEntity target) {
        if (user == null || power == null || target == null || !target.func_70089_S() || target == user) {
            return GrabFailReason.TOO_STRONG;
        }
        if (target instanceof StandEntity && ((StandEntity) target).getUser() == user) {
            return GrabFailReason.TOO_STRONG;
        }
        if (!hasGrabbableHitbox(target)) {
            return GrabFailReason.TOO_STRONG;
        }

        float myPower = getEffectivePower(user, power);
        // The stand is looked up from the user, which may scan nearby entities; arms-only mode
        // cuts the grabber's power to 62%.
        myPower *= getGrabPowerScale(getStandEntity(user));
        float targetResist = getTargetResist(target);

        // The more aged the target is, the less power is needed to grab it
        float aging = AgingEntityUtil.getNormalizedProgress(resolveAgingTarget(target));
        float requiredRatio = MathHelper.func_219799_g(MathHelper.func_76131_a(aging, 0f, 1f), 1.05f, 0.35f);
        // Targets at or past 0.30 aging progress get a further 15% discount on the required ratio.
        if (aging >= 0.30f) {
            requiredRatio *= 0.85f;
        }

        // The 0.001 slack lets equal values pass despite float rounding. With power 10, resistance
        // 12 and ratio 1.05 the grab needs 12.6 and fails; after the 0.85 discount a ratio of 0.7
        // needs 8.4 and succeeds.
        if (myPower + 0.001f < targetResist * requiredRatio) {
            return GrabFailReason.TOO_STRONG;
        }
        return GrabFailReason.NONE;
    }

    public static boolean hasGrabbableHitbox(LivingEntity target) {
        if (target == null || !target.func_70089_S()) {
            return false;
        }
        // Both func_213311_cf and func_213302_cg must be positive, otherwise there is nothing to
        // hold.
        if (target.func_213311_cf() <= 0.0F || target.func_213302_cg() <= 0.0F) {
            return false;
        }
        if (target instanceof StandEntity) {
            StandEntity stand = (StandEntity) target;
            // A stand qualifies when either func_70067_L or func_241845_aY is true; other entities
            // need func_70067_L.
            return stand.func_70067_L() || stand.func_241845_aY();
        }
        return target.func_70067_L();
    }

    public static LivingEntity resolveGrabVictim(LivingEntity target) {
        // Returns the target unchanged; a grabbed stand stays the victim rather than being swapped
        // for its user.
        return target;
    }

    public static LivingEntity resolveAgingTarget(LivingEntity target) {
        if (target instanceof StandEntity) {
            // A stand with a user is redirected to that user, so the user's aging weakens the
            // stand's resistance and lowers the required ratio.
            LivingEntity user = ((StandEntity) target).getUser();
            if (user != null) {
                return user;
            }
        }
        return target;
    }

    public static boolean canGrabBlock(StandEntity stand, World world, BlockPos pos) {
        return evaluateBlockGrab(stand, world, pos) == GrabFailReason.NONE;
    }

    public static GrabFailReason evaluateBlockGrab(StandEntity stand, World world, BlockPos pos) {
        if (stand == null || world == null || pos == null) {
            return GrabFailReason.INVALID_BLOCK;
        }

        BlockState state = world.func_180495_p(pos);
        // Rejects when func_196958_f is true, when the fluid state is not func_206888_e, or when
        // the foliage test matches.
        if (state.func_196958_f() || !state.func_204520_s().func_206888_e() || isUngrabbableFoliage(world, pos, state)) {
            return GrabFailReason.INVALID_BLOCK;
        }
        // Any block with a tile entity at the position is refused.
        if (world.func_175625_s(pos) != null) {
            return GrabFailReason.INVALID_BLOCK;
        }

        float hardness = StandStatFormulas.getStandBreakBlockHardness(state, world, pos);
        // The stand's attack damage, reduced to 62% in arms-only mode, must be enough for the
        // block's stand-break hardness and harvest level.
        double attack = stand.getAttackDamage() * getGrabPowerScale(stand);
        if (!StandStatFormulas.isBlockBreakable(attack, hardness, state.getHarvestLevel())) {
            return GrabFailReason.INVALID_BLOCK;
        }
        return GrabFailReason.NONE;
    }

    public static boolean isUngrabbableFoliage(World world, BlockPos pos, BlockState state) {
        if (state == null || world == null || pos == null) {
            // Missing inputs count as foliage, so evaluateBlockGrab treats them as invalid.
            return true;
        }

        Material material = state.func_185904_a();
        if (material == Material.field_151582_l
                || material == Material.field_151585_k
                || material == Material.field_203243_f
                || material == Material.field_204868_h
                || material == Material.field_215712_y) {
            return true;
        }

        // Bush, vine and tall-grass blocks are refused only when func_197766_b holds for their
        // shape at this position; the five materials above are refused regardless of shape.
        return state.func_196952_d(world, pos).func_197766_b()
                && (state.func_177230_c() instanceof BushBlock
                || state.func_177230_c() instanceof VineBlock
                || state.func_177230_c() instanceof TallGrassBlock);
    }

    public static float getGrabPowerScale(@Nullable StandEntity stand) {
        return stand != null && stand.isArmsOnlyMode() ? ARMS_ONLY_POWER_SCALE : 1f;
    }

    public static float getThrowScale(@Nullable StandEntity stand) {
        return stand != null && stand.isArmsOnlyMode() ? ARMS_ONLY_THROW_SCALE : 1f;
    }

    public static float getEntityThrowSpeed(StandEntity stand) {
        // Without a stand, a strength of 8.0 is used and the throw scale stays 1.
        double strength = stand != null ? stand.getAttackDamage() : 8.0;
        // Entities fly 1.95 times the leap strength; arms-only mode multiplies that by 0.55,
        // giving about 1.07 times.
        return (float) (StandStatFormulas.getLeapStrength(strength) * ENTITY_THROW_SPEED_SCALE * getThrowScale(stand));
    }

    public static float getBlockThrowSpeed(StandEntity stand) {
        double strength = stand != null ? stand.getAttackDamage() : 8.0;
        // Blocks use the same formula with 1.4 instead of 1.95, so with equal strength a block
        // leaves slower than an entity.
        return (float) (StandStatFormulas.getLeapStrength(strength) * BLOCK_THROW_SPEED_SCALE * getThrowScale(stand));
    }

    public static float getThrowSpeed(StandEntity stand) {
        return getEntityThrowSpeed(stand);
    }

    public static Vector3d getThrowVector(LivingEntity lookSource, StandEntity stand) {
        // At least one of lookSource and stand must be non-null; the speed always comes from the
        // entity formula.
        LivingEntity source = lookSource != null ? lookSource : stand;
        Vector3d look = source.func_70040_Z();
        float speed = getEntityThrowSpeed(stand);
        return new Vector3d(
                look.field_72450_a * speed,
                look.field_72448_b * speed + 0.15,
                look.field_72449_c * speed
        );
    }

    public static LivingEntity getLookSource(@Nullable LivingEntity user, @Nullable IStandPower power) {
        StandEntity stand = getStandEntity(user);
        // The stand's own view is used only while it is manually controlled or its remote position
        // is fixed; otherwise the user, possibly null, is returned.
        if (stand != null && usesStandLook(stand)) {
            return stand;
        }
        return user;
    }

    public static LivingEntity getLookSource(@Nullable StandEntity stand) {
        if (stand == null) {
            return null;
        }
        if (usesStandLook(stand)) {
            return stand;
        }
        LivingEntity user = stand.getUser();
        // Falls back to the stand itself when it has no user, so a non-null stand never yields
        // null.
        return user != null ? user : stand;
    }

    public static boolean usesStandLook(@Nullable StandEntity stand) {
        return stand != null && (stand.isManuallyControlled() || stand.isRemotePositionFixed());
    }

    public static Vector3d getHoldAnchor(LivingEntity stand, float partialTicks) {
        Vector3d eye = stand.func_174824_e(partialTicks);
        Vector3d look = stand.func_70676_i(partialTicks);
        Vector3d up = new Vector3d(0.0, 1.0, 0.0);
        Vector3d right = look.func_72431_c(up);
        // A side vector whose func_189985_c is below 1.0E-6 is replaced by the x axis, so
        // func_72432_b is never applied to a near-zero vector.
        if (right.func_189985_c() < 1.0E-6) {
            right = new Vector3d(1.0, 0.0, 0.0);
        } else {
            right = right.func_72432_b();
        }
        Vector3d left = right.func_186678_a(-1.0);
        // The anchor sits 0.55 ahead of the eye along the look, 0.28 toward the opposite side of
        // the computed right vector, and 0.12 lower.
        return eye
                .func_178787_e(look.func_186678_a(0.55))
                .func_178787_e(left.func_186678_a(0.28))
                .func_72441_c(0.0, -0.12, 0.0);
    }

    public static Vector3d getHeldEntitySnapPos(LivingEntity stand, LivingEntity grabbed, float partialTicks) {
        Vector3d hand = getHoldAnchor(stand, partialTicks);
        Vector3d look = stand.func_70676_i(partialTicks);
        return hand
                .func_178787_e(look.func_186678_a(grabbed.func_213311_cf() * 0.6))
                .func_178786_a(0.0, grabbed.func_213302_cg() * 0.15, 0.0);
    }

    public static Vector3d getHeldBlockSnapPos(LivingEntity stand, float partialTicks) {
        // Shifted half a block in x and z and 0.35 down from the hold anchor.
        return getHoldAnchor(stand, partialTicks).func_178786_a(0.5, 0.35, 0.5);
    }

    @Nullable
    public static StandEntity getStandEntity(LivingEntity user) {
        // Resolution order is the entity itself if it is a stand, then the power's manifestation,
        // then a world scan.
        if (user instanceof StandEntity) {
            return (StandEntity) user;
        }
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        if (power != null && power.getStandManifestation() instanceof StandEntity) {
            return (StandEntity) power.getStandManifestation();
        }
        return findNearbyStandForUser(user);
    }

    public static LivingEntity getGrabRenderAnchor(@Nullable LivingEntity grabber) {
        StandEntity stand = getStandEntity(grabber);
        return stand != null ? stand : grabber;
    }

    @Nullable
    private static StandEntity findNearbyStandForUser(@Nullable LivingEntity user) {
        if (user == null || user.field_70170_p == null) {
            return null;
        }

        // Searches func_174813_aQ grown by 32 in every direction for stands passing func_70089_S
        // whose user is this entity; the first in list order wins.
        List<StandEntity> stands = user.field_70170_p.func_175647_a(
                StandEntity.class,
                user.func_174813_aQ().func_186662_g(32.0),
                stand -> stand.func_70089_S() && stand.getUser() == user
        );
        return stands.isEmpty() ? null : stands.get(0);
    }

    @Nullable
    public static TheGratefulDeadGrabEffect getUserGrab(LivingEntity user) {
        if (user == null) {
            return null;
        }
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        if (power == null) {
            return null;
        }
        // Null when the user has no stand power or no grab effect of this type.
        return power.getContinuousEffects()
                .getEffectOfType(InitStandEffects.THE_GRATEFUL_DEAD_GRAB.get())
                .orElse(null);
    }

    public static boolean isEntityGrabbed(@Nullable LivingEntity entity) {
        if (TheGratefulDeadGrabEffect.isEntityGrabbed(entity)) {
            return true;
        }
        // In a client world the server-side check is supplemented by ClientGrabState; DistExecutor
        // returns null off the client, which Boolean.TRUE.equals turns into false.
        if (entity != null && entity.field_70170_p != null && entity.field_70170_p.func_201670_d()) {
            Boolean client = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () ->
                    ClientGrabState.isEntityGrabbed(entity));
            return Boolean.TRUE.equals(client);
        }
        return false;
    }

    public static boolean shouldIgnoreAimAtTarget(@Nullable StandEntity stand, @Nullable ActionTarget target) {
        if (stand == null) {
            return false;
        }
        // Aim is ignored whenever the stand's user is grabbing, before the target is inspected.
        if (isGrabbing(stand.getUserPower())) {
            return true;
        }
        if (target != null && target.getEntity() instanceof LivingEntity) {
            LivingEntity living = (LivingEntity) target.getEntity();
            if (isEntityGrabbed(living)) {
                return true;
            }
            TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findByUser(stand.getUser());
            // Also true when this stand user's grab holds exactly this target.
            return grab != null && grab.getGrabbedEntity() == living;
        }
        return false;
    }

    public static boolean isGrabbing(@Nullable IStandPower power) {
        if (power == null) {
            return false;
        }
        TheGratefulDeadGrabEffect effect = getUserGrab(power.getUser());
        if (effect != null && effect.isGrabbing()) {
            return true;
        }
        LivingEntity user = power.getUser();
        if (user != null && user.field_70170_p != null && user.field_70170_p.func_201670_d()) {
            // The client lookup is keyed by the user's func_145782_y value, not by the entity
            // object.
            Boolean client = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () ->
                    ClientGrabState.isUserGrabbing(user.func_145782_y()));
            return Boolean.TRUE.equals(client);
        }
        return false;
    }
}
