// Stand-in for JoJo's StandAction (action): an action of a stand power, with resolve unlock level and stamina cost.
package com.github.standobyte.jojo.action.stand;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.entity.LivingEntity;

public abstract class StandAction extends Action<IStandPower> {
    private final int resolveLevelToUnlock;
    private final float staminaCost;
    private final float staminaCostTick;

    public StandAction(StandAction.AbstractBuilder<?> builder) {
        super(builder);
        this.resolveLevelToUnlock = builder.resolveLevelToUnlock;
        this.staminaCost = builder.staminaCost;
        this.staminaCostTick = builder.staminaCostTick;
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        if (power != null && !power.isUserCreative()) {
            float cost = getHoldDurationMax(power) > 0 && getHoldDurationToFire(power) == 0
                    ? getStaminaCostTicking(power) : getStaminaCost(power);
            if (cost > 0 && power.getStamina() < cost) {
                return conditionMessage("no_stamina");
            }
        }
        return super.checkConditions(user, power, target);
    }

    @Override
    public boolean isUnlocked(IStandPower power) {
        return power != null && power.getResolveLevel() >= resolveLevelToUnlock;
    }

    public float getStaminaCost(IStandPower stand) {
        return staminaCost;
    }

    public float getStaminaCostTicking(IStandPower stand) {
        return staminaCostTick;
    }

    public static class Builder extends StandAction.AbstractBuilder<StandAction.Builder> {
        @Override
        protected StandAction.Builder getThis() {
            return this;
        }
    }

    public abstract static class AbstractBuilder<T extends StandAction.AbstractBuilder<T>> extends Action.AbstractBuilder<T> {
        protected int resolveLevelToUnlock = 0;
        protected float staminaCost = 0;
        protected float staminaCostTick = 0;

        public T resolveLevelToUnlock(int level) {
            this.resolveLevelToUnlock = level;
            return getThis();
        }

        public T staminaCost(float stamina) {
            this.staminaCost = stamina;
            return getThis();
        }

        public T staminaCostTick(float stamina) {
            this.staminaCostTick = stamina;
            return getThis();
        }
    }
}
