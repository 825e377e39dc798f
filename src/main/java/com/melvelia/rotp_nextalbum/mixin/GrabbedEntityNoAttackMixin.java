/*
 * Cancels LivingEntity.hurt with a false result whenever the damage comes from a living attacker
 * currently held by a TheGratefulDeadGrabEffect, unless the victim is that grab's user or its
 * stand entity.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 被抓取的生物只能伤害抓取者及其替身
 */
@Mixin(LivingEntity.class)
public class GrabbedEntityNoAttackMixin {

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$preventGrabbedAttacker(DamageSource source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        if (source == null || !(source.func_76346_g() instanceof LivingEntity)) {
            return;
        }
        LivingEntity attacker = (LivingEntity) source.func_76346_g();
        // Ungrabbed attackers, and missing or non-living sources, leave damage untouched.
        if (!TheGratefulDeadGrabEffect.isEntityGrabbed(attacker)) {
            return;
        }

        LivingEntity victim = (LivingEntity) (Object) this;
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findHolding(attacker);
        // If findHolding returns null even though the attacker counts as grabbed, no exemption
        // applies and the hit is still cancelled.
        if (grab != null
                && (victim == grab.getUser() || victim == grab.getStandEntity())) {
            return;
        }

        cir.setReturnValue(false);
    }
}
