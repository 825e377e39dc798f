/*
 * Reads the owning stand through the shadowed field, then cuts the decay that
 * ResolveCounter.getResolveDecay returns when PesciSuitUtil accepts that stand's user.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.ResolveCounter;
import com.melvelia.rotp_nextalbum.util.PesciSuitUtil;

import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在 {@link ResolveCounter#getResolveDecay} 方法返回处乘以 0.5，
 * 当 User 满足 PesciSuitUtil 条件时将意志衰减减半。
 */
@Mixin(value = ResolveCounter.class, remap = false)
public abstract class ResolveCounterPesciDecayMixin {

    /**
     * Shadow of ResolveCounter's own stand field, giving access to the power that owns the
     * counter.
     */
    @Shadow
    private IStandPower stand;

    @Inject(method = "getResolveDecay", at = @At("RETURN"), cancellable = true)
    private void rotpNextAlbum$halveInheritedWillDecay(CallbackInfoReturnable<Float> cir) {
        // Without a stand the original decay is returned.
        if (stand == null) {
            return;
        }
        LivingEntity user = stand.getUser();
        if (PesciSuitUtil.shouldHalveResolveDecay(user)) {
            // Example: a decay of 0.2 becomes 0.1.
            cir.setReturnValue(cir.getReturnValueF() * 0.5F);
        }
    }
}
