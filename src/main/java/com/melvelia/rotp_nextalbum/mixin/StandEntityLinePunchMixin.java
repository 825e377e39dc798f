/*
 * Lets BeachBoyLine reroute a stand's punch. At the head of punch, redirectStandPunch may return a
 * replacement target; in that case the shadowed setTaskTarget and attackTarget are used with it,
 * and the original punch body is skipped. A null result leaves punch unchanged.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.IHasStandPunch;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StandEntity.class, remap = false)
public abstract class StandEntityLinePunchMixin {
    @Shadow
    public abstract void setTaskTarget(ActionTarget target);

    @Shadow
    public abstract boolean attackTarget(ActionTarget target, IHasStandPunch punch, StandEntityTask phase);

    @Inject(method = "punch", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$conductLinePunch(StandEntityTask phase, IHasStandPunch punch,
                                                ActionTarget target, CallbackInfoReturnable<Boolean> cir) {
        StandEntity self = (StandEntity) (Object) this;
        ActionTarget conducted = BeachBoyLine.redirectStandPunch(self, target);
        if (conducted == null) {
            return;
        }

        // The task target is updated only when func_201670_d() is false on field_70170_p. The
        // attack itself runs in both cases, and its boolean result becomes the return value of
        // punch.
        if (!self.field_70170_p.func_201670_d()) {
            this.setTaskTarget(conducted);
        }
        cir.setReturnValue(this.attackTarget(conducted, punch, phase));
    }
}
