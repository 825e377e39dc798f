/*
 * Mixin at the head of Action.checkConditions that makes stand actions fail for users
 * AgingEntityUtil.cannotUseStand flags. Non-stand actions, a null user and powers
 * AgingEntityUtil.isSexPistolsPower matches are left to the normal checks.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Action.class)
public abstract class ActionAgingMixin {
    @Inject(at = @At("HEAD"), method = "checkConditions", cancellable = true, remap = false)
    private void rotpNextAlbum$lockAgedStand(LivingEntity user, IPower power, ActionTarget target,
            CallbackInfoReturnable<ActionConditionResult> cir) {
        if (!((Object) this instanceof StandAction) || user == null || !AgingEntityUtil.cannotUseStand(user)) {
            return;
        }
        // This power-based exemption is checked only after the user is known to be flagged.
        if (power instanceof IStandPower && AgingEntityUtil.isSexPistolsPower((IStandPower) power)) {
            return;
        }
        // Setting a return value in a cancellable HEAD injection skips the rest of
        // checkConditions, so no later check can overturn NEGATIVE.
        cir.setReturnValue(ActionConditionResult.NEGATIVE);
    }
}
