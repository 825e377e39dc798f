/*
 * Makes GameplayEventHandler.messageAsStand return false at its start when the chatting player's
 * stand power is in BeachBoyStandUtil's remote-hook state; every other case falls through to the
 * original method.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.GameplayEventHandler;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraftforge.event.ServerChatEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * BEACH BOY 远程钩取时，阻止 ROTP 以替身身份发送聊天消息
 */
@Mixin(value = GameplayEventHandler.class, remap = false)
public class GameplayEventHandlerBeachBoyChatMixin {

    @Inject(method = "messageAsStand", at = @At("HEAD"), cancellable = true)
    private static void rotpNextAlbum$skipBeachBoyStandChat(ServerChatEvent event,
            CallbackInfoReturnable<Boolean> cir) {
        // A null event or player leaves the original behaviour in place instead of throwing.
        if (event == null || event.getPlayer() == null) {
            return;
        }
        // A player without stand power yields null here, and that null is handed to isRemoteHook
        // as is.
        IStandPower standPower = IStandPower.getStandPowerOptional(event.getPlayer()).orElse(null);
        if (BeachBoyStandUtil.isRemoteHook(standPower)) {
            // Setting a return value on a cancellable injection also cancels, so the body of
            // messageAsStand never runs.
            cir.setReturnValue(false);
        }
    }
}
