/*
 * Scales the stamina cost of stand actions by the user's aging state, for both one-off and
 * per-tick costs, by rewriting the return value of StandAction's two cost getters. Both hooks pass
 * the original result through one helper. That helper leaves zero or negative costs, a null power
 * and melee-type actions (barrage, light attack, heavy attack, block) untouched, and sends every
 * other positive cost to AgingEntityUtil.applySkillStaminaCost together with the stand's user.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.action.stand.StandEntityBlock;
import com.github.standobyte.jojo.action.stand.StandEntityHeavyAttack;
import com.github.standobyte.jojo.action.stand.StandEntityLightAttack;
import com.github.standobyte.jojo.action.stand.StandEntityMeleeBarrage;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StandAction.class, remap = false)
public abstract class StandActionStaminaAgingMixin {

    @Inject(method = "getStaminaCost", at = @At("RETURN"), cancellable = true)
    private void rotpNextAlbum$ageSkillStaminaCost(IStandPower stand, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(scaleSkillStamina((StandAction) (Object) this, stand, cir.getReturnValueF()));
    }

    @Inject(method = "getStaminaCostTicking", at = @At("RETURN"), cancellable = true)
    private void rotpNextAlbum$ageSkillStaminaTickCost(IStandPower stand, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(scaleSkillStamina((StandAction) (Object) this, stand, cir.getReturnValueF()));
    }

    private static float scaleSkillStamina(StandAction action, IStandPower stand, float baseCost) {
        // Melee, block and free actions keep their base cost, so aging only raises the cost of
        // skills; the null check on stand also guards the getUser call below.
        if (baseCost <= 0.0F || stand == null || isMeleeStaminaAction(action)) {
            return baseCost;
        }
        return AgingEntityUtil.applySkillStaminaCost(stand.getUser(), baseCost);
    }

    private static boolean isMeleeStaminaAction(StandAction action) {
        return action instanceof StandEntityMeleeBarrage
                || action instanceof StandEntityLightAttack
                || action instanceof StandEntityHeavyAttack
                || action instanceof StandEntityBlock;
    }
}
