/*
 * Keeps an arms-only stand in its GRAB pose when its task is cleared with no follow-up action
 * while the user's TheGratefulDeadGrabEffect is grabbing. The hook runs inside clearTask just
 * before its isArmsOnlyMode call. It clears the CURRENT_TASK data entry itself, sets the pose, and
 * cancels the rest of clearTask.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.stand.StandEntityAction;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadStandPose;

import java.util.Optional;

import net.minecraft.network.datasync.DataParameter;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StandEntity.class, remap = false)
public abstract class StandEntityKeepArmsGrabMixin {
    @Shadow
    @Final
    private static DataParameter<Optional<StandEntityTask>> CURRENT_TASK;

    @Inject(
            method = "clearTask",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/standobyte/jojo/entity/stand/StandEntity;isArmsOnlyMode()Z"
            ),
            cancellable = true
    )
    private void rotpNextAlbum$keepArmsWhileGrabbing(StandEntityTask clearedTask, StandEntityAction newAction, CallbackInfo ci) {
        // When a new action is queued, that action takes over, so clearTask runs its normal path.
        if (newAction != null) {
            return;
        }

        StandEntity self = (StandEntity) (Object) this;
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findByUser(self.getUser());
        if (!self.isArmsOnlyMode() || grab == null || !grab.isGrabbing()) {
            return;
        }

        // Cancelling skips the rest of clearTask, so the task entry is emptied here by hand before
        // the pose is forced.
        self.func_184212_Q().func_187227_b(CURRENT_TASK, Optional.empty());
        self.setStandPose(TheGratefulDeadStandPose.GRAB);
        ci.cancel();
    }
}
