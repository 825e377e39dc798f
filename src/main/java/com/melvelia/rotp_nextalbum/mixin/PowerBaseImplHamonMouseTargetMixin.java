/*
 * Adjusts the result of PowerBaseImpl.getMouseTarget for Hamon non-stand powers, using the line
 * target that BeachBoyLine.redirectHamonAttack offers for the user. Stand powers and other
 * non-stand types keep the original result.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.impl.PowerBaseImpl;
import com.github.standobyte.jojo.power.impl.nonstand.INonStandPower;
import com.github.standobyte.jojo.power.impl.nonstand.type.hamon.HamonPowerType;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 波纹攻击时沿钓线重定向鼠标目标
 */
@Mixin(value = PowerBaseImpl.class, remap = false)
public abstract class PowerBaseImplHamonMouseTargetMixin {

    @Inject(method = "getMouseTarget", at = @At("RETURN"), cancellable = true)
    private void rotpNextAlbum$hamonLineMouseTarget(CallbackInfoReturnable<ActionTarget> cir) {
        Object self = this;
        if (!(self instanceof INonStandPower)) {
            return;
        }
        INonStandPower power = (INonStandPower) self;
        if (!(power.getType() instanceof HamonPowerType)) {
            return;
        }

        LivingEntity user = power.getUser();
        ActionTarget current = cir.getReturnValue();
        // A null or empty original target is passed on as a null entity.
        Entity currentEntity = current == null ? null : current.getEntity();
        ActionTarget redirected = BeachBoyLine.redirectHamonAttack(user, currentEntity);
        // A null redirect means no line applies, and the original target stands.
        if (redirected == null) {
            return;
        }

        // Only redirect when vanilla found no entity or already found the same entity as the line.
        if (current == null || current == ActionTarget.EMPTY || currentEntity == null
                || currentEntity == redirected.getEntity()) {
            // Even when both point at the same entity, the redirected target object replaces the
            // original one.
            cir.setReturnValue(redirected);
        }
    }
}
