/*
 * Forces the glowing outline on for a BeachBoyHookEntity whose trap is armed and has a trap block
 * position, but only on the client whose player is the entity returned by the hook's
 * func_234616_v_. Every other entity and viewer gets the original result.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Beach Boy 함정이 설치된 동안 시전자 시점에서만 훅을 외곽선 표시. */
@Mixin(Minecraft.class)
public class MinecraftBeachBoyTrapGlowMixin {

    @Inject(method = "shouldEntityAppearGlowing", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$trapBlockGlow(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (!(entity instanceof BeachBoyHookEntity)) {
            return;
        }
        BeachBoyHookEntity hook = (BeachBoyHookEntity) entity;
        if (!hook.isTrapArmed() || !hook.getTrapBlockPos().isPresent()) {
            return;
        }
        Minecraft mc = (Minecraft) (Object) this;
        // The null check comes first so that a client with no player never matches a hook whose
        // func_234616_v_ also returns null.
        if (mc.field_71439_g != null && mc.field_71439_g == hook.func_234616_v_()) {
            cir.setReturnValue(true);
        }
    }
}
