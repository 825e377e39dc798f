// Stand-in for JoJo's StandEntityAction (action): a stand action that becomes a task the stand entity runs in phases.
package com.github.standobyte.jojo.action.stand;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.entity.stand.StandPose;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public abstract class StandEntityAction extends StandAction {
    private final int windupTicks;
    private final int performTicks;
    private final int recoveryTicks;
    private final AutoSummonMode autoSummonMode;
    private final float userWalkSpeed;
    private final StandPose standPose;

    public StandEntityAction(StandEntityAction.AbstractBuilder<?> builder) {
        super(builder);
        this.windupTicks = builder.windupTicks;
        this.performTicks = builder.performTicks;
        this.recoveryTicks = builder.recoveryTicks;
        this.autoSummonMode = builder.autoSummonMode;
        this.userWalkSpeed = builder.userWalkSpeed;
        this.standPose = builder.standPose;
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        ActionConditionResult result = super.checkConditions(user, power, target);
        if (!result.isPositive()) {
            return result;
        }
        if (power != null && power.getStandManifestation() instanceof StandEntity) {
            StandEntity stand = (StandEntity) power.getStandManifestation();
            ActionConditionResult standResult = checkStandConditions(stand, power, target);
            if (!standResult.isPositive()) {
                return standResult;
            }
            return checkStandTarget(target != null ? target : ActionTarget.EMPTY, stand, power);
        }
        if (autoSummonMode == AutoSummonMode.DISABLED) {
            return conditionMessage("summon_stand");
        }
        return ActionConditionResult.POSITIVE;
    }

    protected ActionConditionResult checkStandConditions(StandEntity stand, IStandPower power, ActionTarget target) {
        return ActionConditionResult.POSITIVE;
    }

    public ActionConditionResult checkStandTarget(ActionTarget target, StandEntity standEntity, IStandPower standPower) {
        if (target.getType() == ActionTarget.TargetType.ENTITY) {
            Entity entity = target.getEntity();
            if (entity instanceof LivingEntity && !canStandTargetEntity(standEntity, (LivingEntity) entity, standPower)) {
                return ActionConditionResult.NEGATIVE;
            }
        }
        return ActionConditionResult.POSITIVE;
    }

    protected boolean canStandTargetEntity(StandEntity standEntity, LivingEntity target, IStandPower power) {
        return target != standEntity && target != standEntity.getUser();
    }

    // Summons the stand when needed, then hands the action to the stand entity as a task.
    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        boolean summonedNow = false;
        if (!power.isActive() && autoSummonMode != AutoSummonMode.DISABLED && power.getType() != null) {
            power.getType().summon(user, power, true);
            summonedNow = true;
        }
        if (power.getStandManifestation() instanceof StandEntity) {
            StandEntity stand = (StandEntity) power.getStandManifestation();
            if (summonedNow && autoSummonMode == AutoSummonMode.ARMS) {
                stand.setArmsOnlyMode(true);
            }
            stand.setTask(this, target, power);
        }
    }

    public int getStandWindupTicks(IStandPower standPower, StandEntity standEntity) {
        return windupTicks;
    }

    public int getStandActionTicks(IStandPower standPower, StandEntity standEntity) {
        return performTicks;
    }

    public int getStandRecoveryTicks(IStandPower standPower, StandEntity standEntity) {
        return recoveryTicks;
    }

    protected boolean standMovesByItself(IStandPower standPower, StandEntity standEntity) {
        return false;
    }

    protected boolean standKeepsTarget(ActionTarget target) {
        return false;
    }

    protected boolean canBeQueued(IStandPower standPower, StandEntity standEntity) {
        return true;
    }

    // Host-side bridges to the protected hooks above, for the task and the stand entity.
    public final boolean keepsTarget(ActionTarget target) {
        return standKeepsTarget(target);
    }

    public final boolean movesByItself(IStandPower standPower, StandEntity standEntity) {
        return standMovesByItself(standPower, standEntity);
    }

    public void rotateStandTowardsTarget(StandEntity standEntity, ActionTarget target, StandEntityTask task) {
        standEntity.rotateTowards(target);
    }

    public boolean standRetractsAfterTask(IStandPower standPower, StandEntity standEntity) {
        return true;
    }

    public boolean standCanPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
        return true;
    }

    public void standPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
    }

    public void standTickWindup(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
    }

    public void standTickPerform(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
    }

    public void standTickRecovery(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task) {
    }

    public void onTaskStopped(World world, StandEntity standEntity, IStandPower standPower, StandEntityTask task, StandEntityAction newAction) {
    }

    public StandPose getStandPose(IStandPower standPower, StandEntity standEntity, StandEntityTask task) {
        return standPose;
    }

    public enum Phase {
        WINDUP,
        PERFORM,
        RECOVERY
    }

    public enum AutoSummonMode {
        FULL,
        ARMS,
        DISABLED
    }

    public static class Builder extends StandEntityAction.AbstractBuilder<StandEntityAction.Builder> {
        @Override
        protected StandEntityAction.Builder getThis() {
            return this;
        }
    }

    public abstract static class AbstractBuilder<T extends StandEntityAction.AbstractBuilder<T>> extends StandAction.AbstractBuilder<T> {
        protected int windupTicks = 0;
        protected int performTicks = 1;
        protected int recoveryTicks = 0;
        protected AutoSummonMode autoSummonMode = AutoSummonMode.FULL;
        protected float userWalkSpeed = 1.0F;
        protected StandPose standPose = StandPose.IDLE;

        public T standWindupDuration(int ticks) {
            this.windupTicks = ticks;
            return getThis();
        }

        public T standPerformDuration(int ticks) {
            this.performTicks = ticks;
            return getThis();
        }

        public T standRecoveryTicks(int ticks) {
            this.recoveryTicks = ticks;
            return getThis();
        }

        public T standAutoSummonMode(AutoSummonMode mode) {
            this.autoSummonMode = mode;
            return getThis();
        }

        public T standUserWalkSpeed(float speed) {
            this.userWalkSpeed = speed;
            return getThis();
        }

        public T standPose(StandPose pose) {
            this.standPose = pose;
            return getThis();
        }
    }
}
