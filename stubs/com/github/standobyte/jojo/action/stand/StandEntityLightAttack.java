// Stand-in for JoJo's StandEntityLightAttack (action): a quick stand punch at the task's target.
package com.github.standobyte.jojo.action.stand;

import com.github.standobyte.jojo.action.stand.punch.StandEntityPunch;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.entity.stand.StandPose;
import com.github.standobyte.jojo.entity.stand.StandStatFormulas;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.mc.damage.StandEntityDamageSource;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class StandEntityLightAttack extends StandEntityAction implements IHasStandPunch {

    public StandEntityLightAttack(StandEntityLightAttack.Builder builder) {
        super(builder);
    }

    @Override
    public void standPerform(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
        standEntity.punch(task, this, task.getTarget());
    }

    @Override
    public StandEntityPunch punchEntity(StandEntity stand, Entity target, StandEntityDamageSource dmgSource) {
        return new StandEntityPunch(stand, target, dmgSource)
                .damage(StandStatFormulas.getLightAttackDamage(stand.getAttackDamage()));
    }

    public static class Builder extends StandEntityAction.AbstractBuilder<StandEntityLightAttack.Builder> {
        public Builder() {
            standWindupDuration(1);
            standPerformDuration(1);
            standRecoveryTicks(3);
            standPose(StandPose.LIGHT_ATTACK);
        }

        @Override
        protected StandEntityLightAttack.Builder getThis() {
            return this;
        }
    }
}
