/*
 * Sneak variant that sets down whatever the stand is holding. It exists only during a grab:
 * getVisibleAction hides it, checkConditions fails silently and standCanPerform refuses whenever
 * TheGratefulDeadGrabUtil.isGrabbing is false. When it does perform, it calls placeGrabbed on the
 * user's grab effect. It needs no target and keeps the stand in place facing its default rotation.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandEntityAction;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadStandPose;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class TheGratefulDeadPlaceAction extends StandEntityAction {
    public static class Builder extends StandEntityAction.Builder {
        public Builder() {
            // Two windup ticks, unlike the grab action's zero; the other defaults match the grab
            // action's Builder.
            this.standWindupDuration(2);
            this.standPerformDuration(1);
            this.standRecoveryTicks(4);
            this.standAutoSummonMode(StandEntityAction.AutoSummonMode.ARMS);
            this.standUserWalkSpeed(0.3F);
            this.standPose(TheGratefulDeadStandPose.GRAB);
        }

        /**
         * Returns this Builder so registration can keep chaining after linking the place action to
         * its base action.
         */
        @Override
        public TheGratefulDeadPlaceAction.Builder shiftVariationOf(Supplier<? extends Action<?>> base) {
            super.shiftVariationOf(base);
            return this;
        }

        @Override
        public TheGratefulDeadPlaceAction.Builder staminaCost(float stamina) {
            super.staminaCost(stamina);
            return this;
        }

        @Override
        public TheGratefulDeadPlaceAction.Builder cooldown(int cooldown) {
            super.cooldown(cooldown);
            return this;
        }
    }

    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(
        () -> new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_place.png")
    );

    public TheGratefulDeadPlaceAction(StandEntityAction.AbstractBuilder<?> builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(IStandPower power) {
        return iconTexture.get();
    }

    /**
     * Always unlocked whatever the stand's level, since availability is controlled by the grab
     * state.
     */
    @Override
    public boolean isUnlocked(IStandPower power) {
        return true;
    }

    @Override
    public Action<IStandPower> getVisibleAction(IStandPower power, ActionTarget target) {
        // Returning null hides the action whenever no grab is in progress.
        return TheGratefulDeadGrabUtil.isGrabbing(power) ? this : null;
    }

    public Action.TargetRequirement getTargetRequirement() {
        return Action.TargetRequirement.NONE;
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        // The silent grab check comes first, so the summon-stand message appears only during a
        // grab with the stand not active.
        if (!TheGratefulDeadGrabUtil.isGrabbing(power)) {
            return ActionConditionResult.noMessage(false);
        }
        if (!power.isActive()) {
            return conditionMessage("summon_stand");
        }
        return super.checkConditions(user, power, target);
    }

    public void rotateStandTowardsTarget(StandEntity standEntity, ActionTarget target, StandEntityTask task) {
        standEntity.defaultRotation();
    }

    protected boolean standMovesByItself(IStandPower standPower, StandEntity standEntity) {
        return false;
    }

    protected boolean standKeepsTarget(ActionTarget target) {
        return false;
    }

    protected boolean canBeQueued(IStandPower standPower, StandEntity standEntity) {
        return false;
    }

    public boolean standRetractsAfterTask(IStandPower standPower, StandEntity standEntity) {
        return false;
    }

    /**
     * Checked again when the stand performs, after the windup, so a grab that ended in the
     * meantime stops the place.
     */
    public boolean standCanPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
        return TheGratefulDeadGrabUtil.isGrabbing(standPower);
    }

    public void standPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
        if (world.func_201670_d()) {
            return;
        }

        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabUtil.getUserGrab(standPower.getUser());
        // placeGrabbed is called only when the user's effect exists and still holds something;
        // otherwise nothing happens.
        if (grab != null && grab.isGrabbing()) {
            grab.placeGrabbed();
        }
    }
}
