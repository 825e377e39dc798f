// Stand-in for JoJo's StandEntityTask (entity): a stand entity action running through windup, perform and recovery.
package com.github.standobyte.jojo.entity.stand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandEntityAction;
import com.github.standobyte.jojo.action.stand.StandEntityActionModifier;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.entity.Entity;
import net.minecraft.network.datasync.IDataSerializer;
import net.minecraft.world.World;

public class StandEntityTask {
    // Data manager serializer (tasks live in this JVM only).
    public static final IDataSerializer<Optional<StandEntityTask>> SERIALIZER = new IDataSerializer<Optional<StandEntityTask>>() {
    };
    private final StandEntityAction action;
    private final IStandPower power;
    private ActionTarget target;
    private StandEntityAction.Phase phase;
    private int phaseTicks;
    private int ticksLeft;
    private int totalTicks;
    private final List<StandEntityActionModifier> modifiers = new ArrayList<>();
    private final AdditionalData additionalData = new AdditionalData();

    public StandEntityTask(StandEntityAction action, IStandPower power, ActionTarget target, StandEntity stand) {
        this.action = action;
        this.power = power;
        this.target = target;
        this.phase = StandEntityAction.Phase.WINDUP;
        this.ticksLeft = action.getStandWindupTicks(power, stand);
    }

    public StandEntityAction getAction() {
        return action;
    }

    public ActionTarget getTarget() {
        return target;
    }

    public AdditionalData getAdditionalData() {
        return additionalData;
    }

    public void addModifierAction(StandEntityActionModifier modifier) {
        if (!modifiers.contains(modifier)) {
            modifiers.add(modifier);
        }
    }

    // One tick of the task, run from the stand entity's tick; a phase with 0 ticks is skipped.
    void tick(StandEntity stand) {
        World world = stand.field_70170_p;
        Entity targetEntity = target.getEntity();
        if (targetEntity != null && !targetEntity.func_70089_S() && !action.keepsTarget(target)) {
            target = ActionTarget.EMPTY;
        }
        while (ticksLeft <= 0) {
            if (!nextPhase(world, stand)) {
                stand.stopTask();
                return;
            }
        }
        if (target.getType() != ActionTarget.TargetType.EMPTY) {
            action.rotateStandTowardsTarget(stand, target, this);
        }
        switch (phase) {
        case WINDUP:
            action.standTickWindup(world, stand, power, this);
            for (StandEntityActionModifier m : new ArrayList<>(modifiers)) m.standTickWindup(world, stand, power, this);
            break;
        case PERFORM:
            action.standTickPerform(world, stand, power, this);
            for (StandEntityActionModifier m : new ArrayList<>(modifiers)) m.standTickPerform(world, stand, power, this);
            break;
        case RECOVERY:
            action.standTickRecovery(world, stand, power, this);
            for (StandEntityActionModifier m : new ArrayList<>(modifiers)) m.standTickRecovery(world, stand, power, this);
            break;
        }
        phaseTicks++;
        totalTicks++;
        ticksLeft--;
        if (ticksLeft <= 0 && phase == StandEntityAction.Phase.RECOVERY && stand.getCurrentTask().orElse(null) == this) {
            stand.stopTask();
        }
    }

    // Moves to the next phase; standPerform runs when PERFORM begins. Returns false when the task is over.
    private boolean nextPhase(World world, StandEntity stand) {
        phaseTicks = 0;
        switch (phase) {
        case WINDUP:
            phase = StandEntityAction.Phase.PERFORM;
            ticksLeft = action.getStandActionTicks(power, stand);
            if (action.standCanPerform(world, stand, power, this)) {
                action.standPerform(world, stand, power, this);
                for (StandEntityActionModifier m : new ArrayList<>(modifiers)) m.standPerform(world, stand, power, this);
            }
            return true;
        case PERFORM:
            phase = StandEntityAction.Phase.RECOVERY;
            ticksLeft = action.getStandRecoveryTicks(power, stand);
            return true;
        default:
            return false;
        }
    }

    // Per-task data stacks keyed by class (e.g. flags other actions leave on the task).
    public static class AdditionalData {
        private final Map<Class<?>, LinkedList<Object>> data = new HashMap<>();

        public <T> void push(Class<T> key, T value) {
            LinkedList<Object> stack = data.get(key);
            if (stack == null) {
                stack = new LinkedList<>();
                data.put(key, stack);
            }
            stack.push(value);
        }

        public <T> T peek(Class<T> key) {
            LinkedList<Object> stack = data.get(key);
            return stack == null || stack.isEmpty() ? null : key.cast(stack.peek());
        }

        public <T> T pop(Class<T> key) {
            LinkedList<Object> stack = data.get(key);
            return stack == null || stack.isEmpty() ? null : key.cast(stack.pop());
        }

        public boolean isEmpty(Class<?> key) {
            LinkedList<Object> stack = data.get(key);
            return stack == null || stack.isEmpty();
        }
    }
}
