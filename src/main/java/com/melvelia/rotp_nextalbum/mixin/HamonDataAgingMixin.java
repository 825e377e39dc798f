/*
 * Scales the value returned by HamonData.getBloodstreamEfficiency by
 * AgingEntityUtil.getHamonEfficiency for the power's user, so every caller of that getter sees the
 * aged figure.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.power.impl.nonstand.INonStandPower;
import com.github.standobyte.jojo.power.impl.nonstand.type.hamon.HamonData;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在 {@link HamonData#getBloodstreamEfficiency} 方法返回处乘以老化效率因子，使所有效率消费随老化缩放。
 */
@Mixin(HamonData.class)
public abstract class HamonDataAgingMixin {

    @Inject(method = "getBloodstreamEfficiency", at = @At("RETURN"), cancellable = true, remap = false)
    private void rotpNextAlbum$ageHamon(CallbackInfoReturnable<Float> cir) {
        // The owning power is read through the TypeSpecificDataAccessor interface; without a power
        // or a user the original efficiency is kept.
        INonStandPower power = ((TypeSpecificDataAccessor) this).rotpNextAlbum$getPower();
        if (power == null) {
            return;
        }
        LivingEntity user = power.getUser();
        if (user == null) {
            return;
        }
        // Example: an original 0.8 with a factor of 0.5 returns 0.4.
        cir.setReturnValue(cir.getReturnValueF() * AgingEntityUtil.getHamonEfficiency(user));
    }
}
