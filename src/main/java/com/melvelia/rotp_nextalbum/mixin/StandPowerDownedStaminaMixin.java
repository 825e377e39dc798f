/*
 * Before StandPower.consumeStamina runs, forwards each positive amount to
 * ResolveDownedUtil.onStaminaConsumed when the user is a ServerPlayerEntity. The hook only
 * observes the call and never changes or cancels the stamina consumption.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.power.impl.stand.StandPower;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StandPower.class, remap = false)
public abstract class StandPowerDownedStaminaMixin {

    @Inject(method = "consumeStamina", at = @At("HEAD"))
    private void rotpNextAlbum$drainDownedTimer(float amount, boolean ticking, CallbackInfoReturnable<Boolean> cir) {
        // Zero or negative amounts are ignored, and so is a null user, because the instanceof
        // check fails for it.
        if (amount <= 0.0F) {
            return;
        }
        LivingEntity user = ((StandPower) (Object) this).getUser();
        if (user instanceof ServerPlayerEntity && !user.field_70170_p.func_201670_d()) {
            ResolveDownedUtil.onStaminaConsumed((ServerPlayerEntity) user, amount);
        }
    }
}
