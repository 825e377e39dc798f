// Stand-in for JoJo's StandEntityActionModifier (action): attaches itself to the stand's current task and runs with its phases.
package com.github.standobyte.jojo.action.stand;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public abstract class StandEntityActionModifier extends StandAction {

    public StandEntityActionModifier(StandAction.AbstractBuilder<?> builder) {
        super(builder);
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        if (power.getStandManifestation() instanceof StandEntity) {
            StandEntity stand = (StandEntity) power.getStandManifestation();
            StandEntityTask task = stand.getCurrentTask().orElse(null);
            if (task != null) {
                task.addModifierAction(this);
            }
        }
    }

    // Called by the task for each phase it runs while this modifier is attached.
    public void standPerform(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
    }

    public void standTickWindup(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
    }

    public void standTickPerform(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
    }

    public void standTickRecovery(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
    }
}
