/*
 * Hooks StandEntity to react to its user's downed state. It fades the stand's render alpha by a
 * factor from ResolveDownedUtil, and on each tick of a SexPistolsEntity it zeroes field_70725_aQ
 * while the user is downed. Downed status is read from ResolveDownedUtil first, then from the
 * client-side ResolveDownedClient.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.melvelia.rotp_nextalbum.client.ResolveDownedClient;
import com.melvelia.rotp_nextalbum.entity.SexPistolsEntity;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StandEntity.class)
public abstract class StandEntityDownedMixin {

    @Inject(method = "getAlpha", at = @At("RETURN"), cancellable = true, remap = false)
    private void rotpNextAlbum$downedVisualAlpha(float partialTick, CallbackInfoReturnable<Float> cir) {
        StandEntity self = (StandEntity) (Object) this;
        float visual = ResolveDownedUtil.getStandVisualAlpha(self);
        // A factor at or above 0.999 counts as fully visible and leaves the original alpha as it
        // is; otherwise the two values are multiplied, so a base of 0.8 with a factor of 0.5
        // returns 0.4.
        if (visual < 0.999F) {
            cir.setReturnValue(MathHelper.func_76131_a(cir.getReturnValueF() * visual, 0.0F, 1.0F));
        }
    }

    // 用户倒地时重置 Sex Pistols 的死亡计时。
    @Inject(method = "tick", at = @At("RETURN"))
    private void rotpNextAlbum$holdSexPistolsDeathTime(CallbackInfo ci) {
        StandEntity self = (StandEntity) (Object) this;
        if (!(self instanceof SexPistolsEntity)) {
            return;
        }
        LivingEntity user = self.getUser();
        if (isUserDowned(user)) {
            self.field_70725_aQ = 0;
        }
    }

    private static boolean isUserDowned(LivingEntity user) {
        if (user == null) {
            return false;
        }
        if (ResolveDownedUtil.isDowned(user)) {
            return true;
        }
        // The client state is consulted only when the user's field_70170_p is set and
        // func_201670_d() holds on it. DistExecutor runs the lookup only on the client
        // distribution and yields null elsewhere, and null is read as not downed.
        if (user.field_70170_p == null || !user.field_70170_p.func_201670_d()) {
            return false;
        }
        Boolean downed = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ResolveDownedClient.isDowned(user));
        return downed != null && downed.booleanValue();
    }
}
