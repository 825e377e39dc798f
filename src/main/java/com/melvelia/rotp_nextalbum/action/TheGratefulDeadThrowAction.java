/*
 * Stand-entity action that throws whatever the stand is currently holding. It is visible and
 * usable only while TheGratefulDeadGrabUtil.isGrabbing(power) is true. While func_225608_bj_() is
 * true for the user, it shows the place label and is replaced by THE_GRATEFUL_DEAD_PLACE. When the
 * stand task reaches its perform phase, standPerform looks up the user's TheGratefulDeadGrabEffect
 * and calls throwGrabbed on it.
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
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public class TheGratefulDeadThrowAction extends StandEntityAction {
    public static class Builder extends StandEntityAction.Builder {
        public Builder() {
            // Windup 3, perform 1 and recovery 6 add up to 10 ticks for one throw.
            standWindupDuration(3);
            standPerformDuration(1);
            standRecoveryTicks(6);
            standAutoSummonMode(AutoSummonMode.ARMS);
            // The user walks at 0.25F while the action runs, and the stand takes the HEAVY_ATTACK
            // pose.
            standUserWalkSpeed(0.25F);
            standPose(StandPose.HEAVY_ATTACK);
        }

        @Override
        public TheGratefulDeadThrowAction.Builder resolveLevelToUnlock(int level) {
            super.resolveLevelToUnlock(level);
            return this;
        }

        @Override
        public TheGratefulDeadThrowAction.Builder cooldown(int cooldown) {
            super.cooldown(cooldown);
            return this;
        }

        @Override
        public TheGratefulDeadThrowAction.Builder staminaCost(float stamina) {
            super.staminaCost(stamina);
            return this;
        }

        @Override
        public TheGratefulDeadThrowAction.Builder shiftVariationOf(Supplier<? extends Action<?>> base) {
            super.shiftVariationOf(base);
            return this;
        }

        @Override
        public TheGratefulDeadThrowAction.Builder shout(Supplier<SoundEvent> shoutSound) {
            super.shout(shoutSound);
            return this;
        }
    }

    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(
            () -> new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_throw.png"));

    public TheGratefulDeadThrowAction(StandEntityAction.AbstractBuilder<?> builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(IStandPower power) {
        return iconTexture.get();
    }

    @Override
    public IFormattableTextComponent getTranslatedName(IStandPower power, String key) {
        // Checked on every call, so the label flips as soon as func_225608_bj_() changes; the null
        // checks fall back to the normal name when there is no power or no user.
        if (power != null && power.getUser() != null && power.getUser().func_225608_bj_()) {
            return new TranslationTextComponent("action.rotp_nextalbum.the_grateful_dead_place");
        }
        return super.getTranslatedName(power, key);
    }

    @Override
    public boolean isUnlocked(IStandPower power) {
        // Reports the action as unlocked for every power, whatever level was set through
        // resolveLevelToUnlock.
        return true;
    }

    @Override
    public Action<IStandPower> getVisibleAction(IStandPower power, ActionTarget target) {
        // Returning null hides the action whenever nothing is held, so it only appears in the
        // middle of a grab.
        return TheGratefulDeadGrabUtil.isGrabbing(power) ? this : null;
    }

    @Override
    protected Action<IStandPower> replaceAction(IStandPower power, ActionTarget target) {
        // This uses the same func_225608_bj_() test as getTranslatedName, so the place label and
        // the place action always go together; in every other case the base replacement decides.
        if (TheGratefulDeadGrabUtil.isGrabbing(power) && power.getUser() != null && power.getUser().func_225608_bj_()) {
            return InitStands.THE_GRATEFUL_DEAD_PLACE.get();
        }
        return super.replaceAction(power, target);
    }

    public Action.TargetRequirement getTargetRequirement() {
        return Action.TargetRequirement.NONE;
    }

    public void rotateStandTowardsTarget(StandEntity standEntity, ActionTarget target, StandEntityTask task) {
        // The stand keeps its default rotation and ignores the target, which fits the NONE target
        // requirement.
        standEntity.defaultRotation();
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        // The grab check runs first and fails without a message. Because of that order, a user who
        // is not grabbing never sees the summon_stand prompt; the prompt appears only when a grab
        // exists but the stand is inactive.
        if (!TheGratefulDeadGrabUtil.isGrabbing(power)) {
            return ActionConditionResult.noMessage(false);
        }
        if (!power.isActive()) {
            return conditionMessage("summon_stand");
        }
        return super.checkConditions(user, power, target);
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

    public boolean standCanPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
        // Grabbing is checked again at perform time because the grab may have ended during the
        // 3-tick windup.
        return TheGratefulDeadGrabUtil.isGrabbing(standPower);
    }

    public void standPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
        if (world.func_201670_d()) {
            return;
        }

        // getUserGrab can return null, and the effect may no longer be grabbing by now, so both
        // conditions are checked before throwing.
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabUtil.getUserGrab(standPower.getUser());
        if (grab != null && grab.isGrabbing()) {
            grab.throwGrabbed();
        }
    }
}
