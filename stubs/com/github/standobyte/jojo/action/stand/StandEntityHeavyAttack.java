// Stand-in for JoJo's StandEntityHeavyAttack (action): a slow, strong stand punch (optionally a finisher).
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

public class StandEntityHeavyAttack extends StandEntityAction implements IHasStandPunch {
    private final boolean finisher;

    public StandEntityHeavyAttack(StandEntityHeavyAttack.Builder builder) {
        super(builder);
        this.finisher = builder.finisher;
    }

    public boolean isFinisher() {
        return finisher;
    }

    // Radius of the impact explosion a knocked-back target makes: a quarter of the stand's strength.
    public static float calcExplosionRadius(StandEntity stand) {
        return (float) Math.max(stand.getAttackDamage(), 0) * 0.25F;
    }

    @Override
    public void standPerform(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
        standEntity.punch(task, this, task.getTarget());
    }

    @Override
    public StandEntityPunch punchEntity(StandEntity stand, Entity target, StandEntityDamageSource dmgSource) {
        return new HeavyPunchInstance(stand, target, dmgSource)
                .damage(StandStatFormulas.getHeavyAttackDamage(stand.getAttackDamage()));
    }

    public static class HeavyPunchInstance extends StandEntityPunch {
        public HeavyPunchInstance(StandEntity stand, Entity target, StandEntityDamageSource dmgSource) {
            super(stand, target, dmgSource);
        }
    }

    public static class Builder extends StandEntityAction.AbstractBuilder<StandEntityHeavyAttack.Builder> {
        private boolean finisher;

        public Builder() {
            standWindupDuration(10);
            standPerformDuration(1);
            standRecoveryTicks(10);
            standPose(StandPose.HEAVY_ATTACK);
        }

        public StandEntityHeavyAttack.Builder setFinisher() {
            this.finisher = true;
            return this;
        }

        @Override
        protected StandEntityHeavyAttack.Builder getThis() {
            return this;
        }
    }
}
