/*
 * Cancels LivingEntity.travel for entities BeachBoyStandUtil reports as remote-puppeted, so their
 * normal movement step is skipped. While BeachBoyVanillaMotion.isApplyingControl is true, travel
 * is allowed to run.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyVanillaMotion;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 当生物被BEACH BOY远程操控时，取消 {@link LivingEntity#travel} 的原版物理，
 * 正在应用控制时除外
 */
@Mixin(LivingEntity.class)
public abstract class PuppetedLivingTravelMixin {

    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$skipUnauthoredPuppetTravel(Vector3d movementInput, CallbackInfo ci) {
        // Checked first, so travel calls made while control is being applied are never cancelled.
        if (BeachBoyVanillaMotion.isApplyingControl()) {
            return;
        }

        LivingEntity self = (LivingEntity) (Object) this;
        if (BeachBoyStandUtil.isRemotePuppeted(self)) {
            ci.cancel();
        }
    }
}
