/*
 * Turns one input into grab, throw or place, depending on whether
 * TheGratefulDeadGrabUtil.isGrabbing reports a grab in progress. With no grab, it casts its own
 * ray from the look source, checks the entity or block target, and starts a fresh
 * TheGratefulDeadGrabEffect on the power. During a grab, the icon, name, stamina, cooldown,
 * windup, recovery and pose all switch. replaceAction then hands the input to the throw action, or
 * to the place action when the user is sneaking. Failures found at perform time reach server
 * players as translated messages through notifyFail.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandEntityAction;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.entity.stand.StandPose;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.github.standobyte.jojo.util.general.ObjectWrapper;
import com.github.standobyte.jojo.util.mod.JojoModUtil;
import com.melvelia.rotp_nextalbum.init.InitStandEffects;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadStandPose;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import java.util.Optional;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public class TheGratefulDeadGrabAction extends StandEntityAction {
    public static class Builder extends StandEntityAction.Builder {
        public Builder() {
            this.standWindupDuration(0);
            this.standPerformDuration(1);
            this.standRecoveryTicks(4);
            this.standAutoSummonMode(StandEntityAction.AutoSummonMode.ARMS);
            this.standUserWalkSpeed(0.3F);
            this.standPose(TheGratefulDeadStandPose.GRAB);
        }

        /**
         * Each override here returns this Builder type instead of the parent's, so chained setup
         * calls such as cooldown and staminaCost keep the subclass.
         */
        @Override
        public TheGratefulDeadGrabAction.Builder resolveLevelToUnlock(int level) {
            super.resolveLevelToUnlock(level);
            return this;
        }

        @Override
        public TheGratefulDeadGrabAction.Builder cooldown(int cooldown) {
            super.cooldown(cooldown);
            return this;
        }

        @Override
        public TheGratefulDeadGrabAction.Builder staminaCost(float stamina) {
            super.staminaCost(stamina);
            return this;
        }
    }

    /**
     * Built lazily once and used only when no grab is in progress; the grabbing icons below are
     * created anew on each call.
     */
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(
        () -> new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_grab.png")
    );

    public TheGratefulDeadGrabAction(StandEntityAction.AbstractBuilder<?> builder) {
        super(builder);
    }

    /**
     * Picks the icon from the grab state: grabbing while sneaking gives the place icon, grabbing
     * alone gives the throw icon, and anything else gives the cached grab icon.
     */
    @Override
    public ResourceLocation getIconTexturePath(IStandPower power) {
        if (TheGratefulDeadGrabUtil.isGrabbing(power) && isUserSneaking(power)) {
            return new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_place.png");

        } else if (TheGratefulDeadGrabUtil.isGrabbing(power)) {
            return new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_throw.png");
        }

        return iconTexture.get();
    }

    /**
     * Uses the same three cases as the icon; the passed key only matters when no grab is in
     * progress.
     */
    @Override
    public IFormattableTextComponent getTranslatedName(IStandPower power, String key) {
        if (TheGratefulDeadGrabUtil.isGrabbing(power) && isUserSneaking(power)) {
            return new TranslationTextComponent("action.rotp_nextalbum.the_grateful_dead_place");

        } else if (TheGratefulDeadGrabUtil.isGrabbing(power)) {
            return new TranslationTextComponent("action.rotp_nextalbum.the_grateful_dead_throw");
        }

        return super.getTranslatedName(power, key);
    }

    /**
     * Returns false instead of throwing when the power or its user is null, so the icon and name
     * checks work without a user.
     */
    private static boolean isUserSneaking(IStandPower power) {
        return power != null && power.getUser() != null && power.getUser().func_225608_bj_();
    }

    /**
     * During a grab, the cost is a base of 20 passed through AgingEntityUtil.applySkillStaminaCost
     * for the user, or for null when the power is null. Otherwise the builder's cost applies.
     */
    @Override
    public float getStaminaCost(IStandPower stand) {
        if (TheGratefulDeadGrabUtil.isGrabbing(stand)) {
            return AgingEntityUtil.applySkillStaminaCost(stand != null ? stand.getUser() : null, 20.0F);
        }
        return super.getStaminaCost(stand);
    }

    /**
     * A grab adds 16 ticks of cooldown, or 0 for creative users; ticksHeld is ignored in that
     * branch.
     */
    @Override
    protected int getCooldownAdditional(IStandPower power, int ticksHeld) {
        if (TheGratefulDeadGrabUtil.isGrabbing(power)) {
            return power.isUserCreative() ? 0 : 16;
        }
        return super.getCooldownAdditional(power, ticksHeld);
    }

    /**
     * ANY lets the action start with an entity, a block or nothing targeted; checkTarget and
     * standPerform then sort out what is usable.
     */
    public Action.TargetRequirement getTargetRequirement() {
        return Action.TargetRequirement.ANY;
    }

    /**
     * Entity and block targets are limited by the same squared distance from
     * TheGratefulDeadGrabUtil.
     */
    public double getMaxRangeSqEntityTarget() {
        return TheGratefulDeadGrabUtil.GRAB_RANGE_SQ;
    }

    public double getMaxRangeSqBlockTarget() {
        return TheGratefulDeadGrabUtil.GRAB_RANGE_SQ;
    }

    @Override
    protected Action<IStandPower> replaceAction(IStandPower power, ActionTarget target) {
        // While grabbing, the input goes to the registered place action if the user sneaks,
        // otherwise to the throw action, so these two are what normally run during a grab.
        if (TheGratefulDeadGrabUtil.isGrabbing(power)) {
            if (isUserSneaking(power)) {
                return InitStands.THE_GRATEFUL_DEAD_PLACE.get();
            }
            return InitStands.THE_GRATEFUL_DEAD_THROW.get();
        }
        return super.replaceAction(power, target);
    }

    @Override
    protected ActionConditionResult checkTarget(ActionTarget target, LivingEntity user, IStandPower power) {
        // During a grab the target is irrelevant, so it always passes and the throw or place path
        // is never blocked.
        if (TheGratefulDeadGrabUtil.isGrabbing(power)) {
            return ActionConditionResult.POSITIVE;
        }

        StandEntity stand = TheGratefulDeadGrabUtil.getStandEntity(user);
        switch (target.getType()) {
            case ENTITY: {
                if (!(target.getEntity() instanceof LivingEntity)) {
                    return ActionConditionResult.NEGATIVE;
                }
                TheGratefulDeadGrabUtil.GrabFailReason entityReason =
                    TheGratefulDeadGrabUtil.evaluateEntityGrab(user, power, (LivingEntity)target.getEntity());
                // Only TOO_STRONG gives a message here; any other failure still passes and is
                // evaluated again in tryGrabEntity when the stand performs.
                if (entityReason == TheGratefulDeadGrabUtil.GrabFailReason.TOO_STRONG) {
                    return conditionMessage("grateful_dead_too_strong");
                }
                return ActionConditionResult.POSITIVE;
            }

            case BLOCK: {
                // The block check needs the stand entity. With none present the target passes now
                // and is judged later in tryGrabBlock.
                if (stand == null) {
                    return ActionConditionResult.POSITIVE;
                }

                TheGratefulDeadGrabUtil.GrabFailReason blockReason =
                    TheGratefulDeadGrabUtil.evaluateBlockGrab(stand, user.field_70170_p, target.getBlockPos());
                // Any reason other than NONE shows the same invalid-block message.
                if (blockReason != TheGratefulDeadGrabUtil.GrabFailReason.NONE) {
                    return conditionMessage("grateful_dead_invalid_block");
                }
                return ActionConditionResult.POSITIVE;
            }
        }

        // Target types other than ENTITY and BLOCK, such as no target at all, are rejected.
        return ActionConditionResult.NEGATIVE;
    }

    @Override
    public ActionConditionResult checkStandTarget(ActionTarget target, StandEntity standEntity, IStandPower standPower) {
        // A stand owned by the same user, including this stand, is always refused. Other stands
        // pass without a message only if their hitbox is grabbable; non-stand targets use the
        // parent's rule.
        if (target.getType() == ActionTarget.TargetType.ENTITY && target.getEntity() instanceof StandEntity) {
            StandEntity targetStand = (StandEntity)target.getEntity();
            if (targetStand.getUser() == standEntity.getUser()) {
                return ActionConditionResult.NEGATIVE;
            }
            return ActionConditionResult.noMessage(TheGratefulDeadGrabUtil.hasGrabbableHitbox(targetStand));
        }
        return super.checkStandTarget(target, standEntity, standPower);
    }

    @Override
    protected boolean canStandTargetEntity(StandEntity standEntity, LivingEntity target, IStandPower power) {
        if (target instanceof StandEntity) {
            // Same rule as checkStandTarget, used when deciding whether the stand may target a
            // living entity.
            return TheGratefulDeadGrabUtil.hasGrabbableHitbox(target) && ((StandEntity)target).getUser() != standEntity.getUser();
        }
        return super.canStandTargetEntity(standEntity, target, power);
    }

    @Override
    public void overrideVanillaMouseTarget(ObjectWrapper<ActionTarget> targetContainer, World world, LivingEntity user, IStandPower power) {
        // During a grab the ordinary mouse target is left alone, since throw and place do not
        // depend on it.
        if (TheGratefulDeadGrabUtil.isGrabbing(power)) {
            return;
        }

        // Falls back to the user when getLookSource returns null; getPerformer uses the same
        // fallback, so aiming and performing start from the same entity.
        LivingEntity lookSource = TheGratefulDeadGrabUtil.getLookSource(user, power) != null
            ? TheGratefulDeadGrabUtil.getLookSource(user, power)
            : user;
        // Hits only living entities other than the user and the look source, up to GRAB_RANGE,
        // with blocks stopping the ray by their collision shape; element 0 of the result array
        // becomes the new target.
        RayTraceResult ray = JojoModUtil.rayTraceMultipleEntities(
            lookSource,
            TheGratefulDeadGrabUtil.GRAB_RANGE,
            entity -> entity instanceof LivingEntity && entity != user && entity != lookSource,
            RayTraceContext.BlockMode.COLLIDER,
            0,
            0
        )[0];
        targetContainer.set(ActionTarget.fromRayTraceResult(ray));
    }

    @Override
    public LivingEntity getPerformer(LivingEntity user, IStandPower power) {
        LivingEntity lookSource = TheGratefulDeadGrabUtil.getLookSource(user, power);
        return lookSource != null ? lookSource : user;
    }

    /**
     * Throwing from a grab uses 3 windup ticks and 6 recovery ticks; otherwise 0 and 4, the same
     * values the Builder sets.
     */
    public int getStandWindupTicks(IStandPower standPower, StandEntity standEntity) {
        return TheGratefulDeadGrabUtil.isGrabbing(standPower) ? 3 : 0;
    }

    public int getStandRecoveryTicks(IStandPower standPower, StandEntity standEntity) {
        return TheGratefulDeadGrabUtil.isGrabbing(standPower) ? 6 : 4;
    }

    @Override
    public StandPose getStandPose(IStandPower standPower, StandEntity standEntity, StandEntityTask task) {
        // A grab swaps the Builder's GRAB pose for the heavy-attack pose.
        if (TheGratefulDeadGrabUtil.isGrabbing(standPower)) {
            return StandPose.HEAVY_ATTACK;
        }
        return super.getStandPose(standPower, standEntity, task);
    }


    /**
     * The grab is a one-tick action in which the stand stays in place facing its default rotation,
     * drops its target, cannot be queued and stays out afterwards.
     */
    public int getStandActionTicks(IStandPower standPower, StandEntity standEntity) { return 1; }
    protected boolean standMovesByItself(IStandPower standPower, StandEntity standEntity) { return false; }
    protected boolean standKeepsTarget(ActionTarget target) { return false; }
    public void rotateStandTowardsTarget(StandEntity standEntity, ActionTarget target, StandEntityTask task) { standEntity.defaultRotation(); }
    protected boolean canBeQueued(IStandPower standPower, StandEntity standEntity) { return false; }
    public boolean standRetractsAfterTask(IStandPower standPower, StandEntity standEntity) { return false; }

    public boolean standCanPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
        return true;
    }

    public void standPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
        if (world.func_201670_d()) {
            return;
        }

        // If this action runs during a grab anyway, it throws what is held, but only when the
        // user's effect exists and is still holding something.
        if (TheGratefulDeadGrabUtil.isGrabbing(standPower)) {
            TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabUtil.getUserGrab(standPower.getUser());
            if (grab != null && grab.isGrabbing()) {
                grab.throwGrabbed();
            }
            return;
        }

        ActionTarget target = task.getTarget();
        if (target.getType() == ActionTarget.TargetType.ENTITY && target.getEntity() instanceof LivingEntity) {
            // Passes true so a failed grab is reported to the user; the boolean result is not used
            // here.
            tryGrabEntity(standEntity, standPower, (LivingEntity)target.getEntity(), true);
            return;
        }

        if (target.getType() == ActionTarget.TargetType.BLOCK) {
            tryGrabBlock(world, standEntity, standPower, target.getBlockPos(), true);
            return;
        }

        // Reached for an entity target that is not living, or for no target; both are reported
        // with the invalid-block message.
        notifyFail(standPower.getUser(), TheGratefulDeadGrabUtil.GrabFailReason.INVALID_BLOCK);
    }

    private boolean tryGrabEntity(StandEntity stand, IStandPower power, LivingEntity target, boolean notifyFail) {
        LivingEntity user = stand.getUser();
        // Judged against the stand's user rather than the power's user, and only a NONE reason
        // starts the grab.
        TheGratefulDeadGrabUtil.GrabFailReason reason =
            TheGratefulDeadGrabUtil.evaluateEntityGrab(user, power, target);
        if (reason != TheGratefulDeadGrabUtil.GrabFailReason.NONE) {
            if (notifyFail) {
                notifyFail(user, reason);
            }
            return false;
        }

        startGrabEffect(power).startEntityGrab(target);
        return true;
    }

    private boolean tryGrabBlock(World world, StandEntity stand, IStandPower power, BlockPos pos, boolean notifyFail) {
        TheGratefulDeadGrabUtil.GrabFailReason reason =
            TheGratefulDeadGrabUtil.evaluateBlockGrab(stand, world, pos);
        if (reason != TheGratefulDeadGrabUtil.GrabFailReason.NONE) {
            if (notifyFail) {
                notifyFail(stand.getUser(), reason);
            }
            return false;
        }

        // The result is startBlockGrab's own success flag, returned after the fresh effect has
        // already been added.
        return startGrabEffect(power).startBlockGrab(world, pos);
    }

    // Replaces any existing grab effect with a fresh one
    private static TheGratefulDeadGrabEffect startGrabEffect(IStandPower power) {
        // An effect that is still holding something is let go through releaseGrab; an idle one is
        // only removed.
        Optional<TheGratefulDeadGrabEffect> existing = power.getContinuousEffects()
            .getEffectOfType(InitStandEffects.THE_GRATEFUL_DEAD_GRAB.get());
        if (existing.isPresent()) {
            if (existing.get().isGrabbing()) {
                existing.get().releaseGrab();
            } else {
                existing.get().remove();
            }
        }

        TheGratefulDeadGrabEffect effect =
            new TheGratefulDeadGrabEffect(InitStandEffects.THE_GRATEFUL_DEAD_GRAB.get());
        // The effect is tied to the power before it is registered, and it is returned so the
        // caller can start an entity or block grab on it.
        effect.withStand(power);
        power.getContinuousEffects().addEffect(effect);
        return effect;
    }

    private static void notifyFail(LivingEntity user, TheGratefulDeadGrabUtil.GrabFailReason reason) {
        // Only server players get a message; any other user fails silently.
        if (!(user instanceof ServerPlayerEntity)) {
            return;
        }

        String key;
        switch (reason) {
            case TOO_STRONG:
                key = "action.rotp_nextalbum.the_grateful_dead_grab.too_strong";
                break;
            case INVALID_BLOCK:
                key = "action.rotp_nextalbum.the_grateful_dead_grab.invalid_block";
                break;
            // NONE and any other reason have no key, so nothing is sent.
            default:
                return;
        }
        ((ServerPlayerEntity)user).func_146105_b(new TranslationTextComponent(key), true);
    }
}
