/*
 * Cancels ModdedProjectileEntity.breakProjectile at its start whenever
 * BeachBoyLine.shouldSkipProjectileRemove reports true for the projectile.
 * EntityLinePassthroughMixin applies the same test to Entity.remove, so both the break path and
 * the removal path honour it.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.damaging.projectile.ModdedProjectileEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;

import net.minecraft.util.math.RayTraceResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 {@link ModdedProjectileEntity#breakProjectile} 头部注入，穿线期间跳过投射物的破碎
 */
@Mixin(value = ModdedProjectileEntity.class, remap = false)
public class ModdedProjectileLinePassthroughMixin {

    @Inject(method = "breakProjectile", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$skipBreakDuringLinePassthrough(ActionTarget.TargetType targetType, RayTraceResult hitTarget,
            CallbackInfo ci) {
        // The target type and hit result are ignored; only the projectile itself decides.
        if (BeachBoyLine.shouldSkipProjectileRemove((ModdedProjectileEntity) (Object) this)) {
            ci.cancel();
        }
    }
}
