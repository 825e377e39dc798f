/*
 * Turns a true result of PowerBaseImpl.canUsePower into false for stand powers whose user
 * AgingEntityUtil.cannotUseStand rejects, unless AgingEntityUtil.isSexPistolsPower holds. False
 * results and non-stand powers are returned unchanged.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.power.impl.PowerBaseImpl;
import com.github.standobyte.jojo.power.impl.stand.StandPower;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在 {@link PowerBaseImpl#canUsePower} 返回处锁替身
 */
@Mixin(PowerBaseImpl.class)
public abstract class PowerBaseImplAgingMixin {

    @Inject(method = "canUsePower", at = @At("RETURN"), cancellable = true, remap = false)
    private void rotpNextAlbum$agingLockStand(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        // The cast through Object lets the instanceof test compile, since the mixin class is
        // unrelated to StandPower at compile time.
        Object self = this;
        if (!(self instanceof StandPower)) {
            return;
        }
        StandPower power = (StandPower) self;
        if (AgingEntityUtil.cannotUseStand(power.getUser()) && !AgingEntityUtil.isSexPistolsPower(power)) {
            cir.setReturnValue(false);
        }
    }
}
