// Stand-in for JoJo's PowerBaseImpl (power): the click path, held actions and cooldowns shared by all powers.
package com.github.standobyte.jojo.power.impl;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.power.IPowerType;
import com.github.standobyte.jojo.util.general.ObjectWrapper;
import com.github.standobyte.jojo.util.mc.MCUtil;
import com.github.standobyte.jojo.util.mod.JojoModUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class PowerBaseImpl<P extends IPower<P, T>, T extends IPowerType<P, T>> implements IPower<P, T> {
    protected final LivingEntity user;
    private Action<P> heldAction;
    private ActionTarget heldTarget = ActionTarget.EMPTY;
    private int heldTicks;
    private final Map<Action<?>, Integer> cooldowns = new HashMap<>();

    protected PowerBaseImpl(LivingEntity user) {
        this.user = user;
    }

    protected abstract P getThis();

    @Override
    public LivingEntity getUser() {
        return user;
    }

    @Override
    public boolean canUsePower() {
        return hasPower() && user != null && user.func_70089_S();
    }

    @Override
    public ActionTarget getMouseTarget() {
        if (user == null) {
            return ActionTarget.EMPTY;
        }
        RayTraceResult ray = JojoModUtil.rayTrace(user, MCUtil.getPickRange(user), entity -> entity != user, 0);
        return ray == null ? ActionTarget.EMPTY : ActionTarget.fromRayTraceResult(ray);
    }

    @Override
    @Nullable
    public Action<P> getHeldAction() {
        return heldAction;
    }

    public boolean isActionOnCooldown(Action<?> action) {
        Integer ticks = cooldowns.get(action);
        return ticks != null && ticks > 0;
    }

    public void setCooldownTimer(Action<?> action, int ticks) {
        if (ticks > 0) {
            cooldowns.put(action, ticks);
        }
        else {
            cooldowns.remove(action);
        }
    }

    @Override
    public boolean clickAction(Action<P> action, boolean shift, ActionTarget target) {
        if (action == null || !canUsePower()) {
            return false;
        }
        P power = getThis();
        World world = user.field_70170_p;
        if (shift && action.hasShiftVariation()) {
            @SuppressWarnings("unchecked")
            Action<P> shiftAction = (Action<P>) action.getShiftVariationIfPresent();
            action = shiftAction;
        }
        ActionTarget clickTarget = target != null ? target : getMouseTarget();
        action = action.getReplacedAction(power, clickTarget);
        if (isActionOnCooldown(action) || heldAction != null) {
            return false;
        }
        ObjectWrapper<ActionTarget> targetContainer = new ObjectWrapper<>(clickTarget);
        action.overrideVanillaMouseTarget(targetContainer, world, user, power);
        clickTarget = targetContainer.get() != null ? targetContainer.get() : ActionTarget.EMPTY;

        action.onClick(world, user, power);
        ActionConditionResult result = action.checkConditions(user, power, clickTarget);
        boolean passed = result.isPositive();
        if (action.getHoldDurationMax(power) > 0) {
            if (passed) {
                heldAction = action;
                heldTarget = clickTarget;
                heldTicks = 0;
                action.startedHolding(world, user, power, clickTarget, true);
            }
        }
        else if (passed) {
            performAction(action, clickTarget, 0);
        }
        action.afterClick(world, user, power, passed);
        return passed;
    }

    private void performAction(Action<P> action, ActionTarget target, int ticksHeld) {
        P power = getThis();
        World world = user.field_70170_p;
        ActionTarget performTarget = action.targetBeforePerform(world, user, power, target);
        if (performTarget == null) performTarget = ActionTarget.EMPTY;
        onActionPerformed(action, ticksHeld);
        action.perform(world, user, power, performTarget, null);
        setCooldownTimer(action, action.getCooldown(power, ticksHeld));
    }

    // Hook for resource costs (stamina for stands).
    protected void onActionPerformed(Action<P> action, int ticksHeld) {
    }

    // Hook for per-tick costs of held actions; returns false when the hold must stop.
    protected boolean onHeldActionTick(Action<P> action, int ticksHeld) {
        return true;
    }

    @Override
    public void stopHeldAction(boolean shouldFire) {
        Action<P> action = heldAction;
        if (action == null) {
            return;
        }
        P power = getThis();
        int ticks = heldTicks;
        boolean fire = shouldFire && action.getHoldDurationToFire(power) > 0 && ticks >= action.getHoldDurationToFire(power);
        heldAction = null;
        action.stoppedHolding(user.field_70170_p, user, power, ticks, fire);
        if (fire && action.checkConditions(user, power, heldTarget).isPositive()) {
            performAction(action, heldTarget, ticks);
        }
        else if (action.getHoldDurationToFire(power) == 0) {
            setCooldownTimer(action, action.getCooldown(power, ticks));
        }
        heldTarget = ActionTarget.EMPTY;
        heldTicks = 0;
    }

    @Override
    public void tick() {
        if (!cooldowns.isEmpty()) {
            Map<Action<?>, Integer> copy = new HashMap<>(cooldowns);
            for (Map.Entry<Action<?>, Integer> e : copy.entrySet()) {
                setCooldownTimer(e.getKey(), e.getValue() - 1);
            }
        }
        tickHeldAction();
    }

    private void tickHeldAction() {
        Action<P> action = heldAction;
        if (action == null || user == null) {
            return;
        }
        P power = getThis();
        World world = user.field_70170_p;
        ActionConditionResult result = action.checkConditions(user, power, heldTarget);
        boolean fulfilled = result.isPositive();
        if (!fulfilled && result.shouldStopHeldAction()) {
            stopHeldAction(false);
            return;
        }
        if (fulfilled && !onHeldActionTick(action, heldTicks)) {
            stopHeldAction(false);
            return;
        }
        action.onHoldTick(world, user, power, heldTicks, heldTarget, fulfilled);
        heldTicks++;
        int toFire = action.getHoldDurationToFire(power);
        if (toFire > 0 && heldTicks >= toFire && heldAction == action) {
            // Held long enough: fires, unless the action keeps holding until released.
            if (!action.continuesHolding() || heldTicks >= action.getHoldDurationMax(power)) {
                stopHeldAction(true);
            }
        }
        else if (heldTicks >= action.getHoldDurationMax(power) && heldAction == action) {
            stopHeldAction(true);
        }
    }
}
