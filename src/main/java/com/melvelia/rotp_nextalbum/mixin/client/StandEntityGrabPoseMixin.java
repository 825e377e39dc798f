/*
 * Runs on each stand tick after the original tick returns. Because it runs last, setting GRAB here
 * takes precedence over any pose that tick chose. Once the stand has a current task, this hook
 * leaves its pose alone.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.melvelia.rotp_nextalbum.client.ClientGrabState;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadStandPose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 클라이언트에서 사용자가 잡기 중이고 진행 중인 task 가 없으면 스탠드 포즈를 GRAB 으로 유지한다.
 */
@Mixin(StandEntity.class)
public abstract class StandEntityGrabPoseMixin {

    @Inject(method = "tick", at = @At("RETURN"))
    private void rotpNextAlbum$forceGrabPose(CallbackInfo ci) {
        StandEntity self = (StandEntity)(Object)this;
        if (!self.field_70170_p.func_201670_d()) return;
        // A stand with no user returns here, before its user's func_145782_y id is looked up.
        if (self.getUser() == null) return;
        if (ClientGrabState.isUserGrabbing(self.getUser().func_145782_y())
                && !self.getCurrentTask().isPresent()) {
            self.setStandPose(TheGratefulDeadStandPose.GRAB);
        }
    }
}
