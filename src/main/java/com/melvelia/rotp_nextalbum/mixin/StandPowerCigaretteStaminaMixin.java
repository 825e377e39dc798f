/*
 * Multiplies the stamina a StandPower regains per tick by a factor that CigaretteFocusUtil derives
 * from the power's user, replacing the return value of getStaminaTickGain.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.power.impl.stand.StandPower;
import com.melvelia.rotp_nextalbum.util.CigaretteFocusUtil;

import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StandPower.class, remap = false)
public abstract class StandPowerCigaretteStaminaMixin {
    @Inject(method = "getStaminaTickGain", at = @At("RETURN"), cancellable = true)
    private void rotpNextAlbum$cigaretteStaminaRegen(CallbackInfoReturnable<Float> cir) {
        LivingEntity user = ((StandPower) (Object) this).getUser();
        float multiplier = CigaretteFocusUtil.getStaminaRegenMultiplier(user);
        // A factor of exactly 1 leaves the value untouched; for example, a gain of 0.5 with a
        // factor of 2 becomes 1.0.
        if (multiplier != 1.0F) {
            cir.setReturnValue(cir.getReturnValueF() * multiplier);
        }
    }
}
