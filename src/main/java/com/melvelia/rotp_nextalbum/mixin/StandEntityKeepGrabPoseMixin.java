/*
 * After every StandEntity tick, reapplies the GRAB pose while the user's TheGratefulDeadGrabEffect
 * is grabbing and the stand has no current task. It returns early when func_201670_d() holds on
 * field_70170_p or when the stand has no user, so the pose is set only on the other branch and
 * only for a user-owned stand.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadStandPose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StandEntity.class)
public abstract class StandEntityKeepGrabPoseMixin {
    @Inject(method = "tick", at = @At("RETURN"))
    private void rotpNextAlbum$keepGrabPose(CallbackInfo ci) {
        StandEntity self = (StandEntity) (Object) this;
        if (self.field_70170_p.func_201670_d() || self.getUser() == null) {
            return;
        }
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findByUser(self.getUser());
        if (grab == null || !grab.isGrabbing() || self.getCurrentTask().isPresent()) {
            return;
        }
        self.setStandPose(TheGratefulDeadStandPose.GRAB);
    }
}
