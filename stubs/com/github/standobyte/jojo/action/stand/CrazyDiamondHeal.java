// Stand-in for JoJo's CrazyDiamondHeal (action): the healing stand action the mod's mixin wraps.
package com.github.standobyte.jojo.action.stand;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.StandUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class CrazyDiamondHeal extends StandEntityAction {

    public CrazyDiamondHeal(StandEntityAction.AbstractBuilder<?> builder) {
        super(builder);
    }

    @Override
    public void standTickPerform(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
        if (task.getTarget().getEntity() instanceof LivingEntity) {
            healLivingEntity(world, (LivingEntity) task.getTarget().getEntity(), standEntity, task);
        }
    }

    // Heals one point per call (the stand's user when the target is a stand); true if health went up.
    public boolean healLivingEntity(World world, LivingEntity entity, StandEntity standEntity, StandEntityTask task) {
        LivingEntity toHeal = StandUtil.getStandUser(entity);
        float before = toHeal.func_110143_aJ();
        if (before >= toHeal.func_110138_aP() || world.field_72995_K) {
            return false;
        }
        toHeal.func_70606_j(before + 1.0F);
        return toHeal.func_110143_aJ() > before;
    }
}
