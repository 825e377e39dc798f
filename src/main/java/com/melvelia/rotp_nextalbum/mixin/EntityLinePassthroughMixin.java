/*
 * Cancels Entity.remove() at its start whenever BeachBoyLine.shouldSkipProjectileRemove reports
 * true for this entity, so the entity stays in the world; in every other case removal runs
 * unchanged.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.melvelia.rotp_nextalbum.util.BeachBoyLine;

import net.minecraft.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 {@link Entity#remove()} 头部注入，穿线期间跳过投射物的移除
 */
@Mixin(Entity.class)
public class EntityLinePassthroughMixin {

    @Inject(method = "remove()V", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$skipRemoveDuringLinePassthrough(CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not an Entity at compile
        // time.
        if (BeachBoyLine.shouldSkipProjectileRemove((Entity) (Object) this)) {
            ci.cancel();
        }
    }
}
