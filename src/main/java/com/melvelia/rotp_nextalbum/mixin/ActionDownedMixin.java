/*
 * Mixin at the head of Action.checkConditions that returns NEGATIVE for actions a downed user is
 * locked out of. Both the downed test and the lock rule use ResolveDownedUtil, with
 * ResolveDownedClient consulted where func_201670_d() is true. DistExecutor confines those client
 * calls to Dist.CLIENT. Null and undowned users fall through to the original checks.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.IPower;
import com.melvelia.rotp_nextalbum.client.ResolveDownedClient;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Action.class)
public abstract class ActionDownedMixin {
    @Inject(at = @At("HEAD"), method = "checkConditions", cancellable = true, remap = false)
    private void rotpNextAlbum$restrictDownedActions(LivingEntity user, IPower power, ActionTarget target,
            CallbackInfoReturnable<ActionConditionResult> cir) {
        if (user == null) {
            return;
        }
        if (!isUserDowned(user)) {
            return;
        }
        if (shouldLock(user, (Object) this)) {
            cir.setReturnValue(ActionConditionResult.NEGATIVE);
        }
    }

    /**
     * ResolveDownedUtil answers first; the client state is only a fallback that counts when it
     * returns true, and a null result from DistExecutor on another dist reads as false.
     */
    private static boolean isUserDowned(LivingEntity user) {
        if (ResolveDownedUtil.isDowned(user)) {
            return true;
        }
        if (user.field_70170_p != null && user.field_70170_p.func_201670_d()) {
            Boolean client = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ResolveDownedClient.isDowned(user));
            return client != null && client;
        }
        return false;
    }

    /**
     * Here the client answer wins whenever one exists; ResolveDownedUtil decides otherwise,
     * including when DistExecutor yields null.
     */
    private static boolean shouldLock(LivingEntity user, Object action) {
        if (user.field_70170_p != null && user.field_70170_p.func_201670_d()) {
            Boolean client = DistExecutor.unsafeCallWhenOn(Dist.CLIENT,
                    () -> () -> ResolveDownedClient.shouldLockAction(user, action));
            if (client != null) {
                return client;
            }
        }
        return ResolveDownedUtil.shouldLockAction(user, action);
    }
}
