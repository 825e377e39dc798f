/*
 * Lets the stand user remove every aging effect in one action, working only for a
 * ServerPlayerEntity user. perform removes the aging aura held on the power, sends an
 * AgingAuraSyncPacket to that player, then clears aging for the player, with both helpers coming
 * from TheGratefulDeadRemoveAgingAction. The action needs no target, so checkTarget passes for any
 * target.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.network.AgingAuraSyncPacket;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class TheGratefulDeadRemoveAllAgingAction extends StandAction {
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(
            () -> new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_remove_all_aging.png"));

    public TheGratefulDeadRemoveAllAgingAction(StandAction.Builder builder) {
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
        // The cast to ServerPlayerEntity further down depends on this guard, since both the sync
        // packet and clearAgingForPlayer take a ServerPlayerEntity; any other LivingEntity user
        // makes the action do nothing.
        if (world.func_201670_d() || !(user instanceof ServerPlayerEntity)) {
            return;
        }

        TheGratefulDeadRemoveAgingAction.removeAgingAura(power);
        // The packet is built after removeAgingAura has run, so it is sent once the aura has been
        // removed from the power.
        AgingAuraSyncPacket.sync((ServerPlayerEntity) user);
        TheGratefulDeadRemoveAgingAction.clearAgingForPlayer((ServerPlayerEntity) user);
    }
}
