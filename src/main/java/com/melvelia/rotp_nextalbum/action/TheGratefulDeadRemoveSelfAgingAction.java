/*
 * Clears aging progress on the acting user at once, with no target. Unlike the remove-all action,
 * it accepts any LivingEntity user rather than only server players. perform exits when
 * world.func_201670_d() is true or the user is null, and otherwise hands the user to
 * AgingEntityUtil.clearProgressImmediately.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class TheGratefulDeadRemoveSelfAgingAction extends StandAction {
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(
            () -> new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_remove_self_aging.png"));

    public TheGratefulDeadRemoveSelfAgingAction(StandAction.Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(IStandPower power) {
        return iconTexture.get();
    }

    public Action.TargetRequirement getTargetRequirement() {
        return Action.TargetRequirement.NONE;
    }

    @Override
    protected ActionConditionResult checkTarget(ActionTarget target, LivingEntity user, IStandPower power) {
        return ActionConditionResult.POSITIVE;
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        // The null check is the only user requirement, so mobs and other non-player users are
        // cleared too.
        if (world.func_201670_d() || user == null) {
            return;
        }

        // Only the user is affected; the power and target arguments go unused here.
        AgingEntityUtil.clearProgressImmediately(user);
    }
}
