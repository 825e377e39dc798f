/*
 * Intercepts incoming movement packets for the connection's player. While BeachBoyStandUtil
 * reports that player as remote-puppeted, only two fields are copied from the packet, each falling
 * back to its current value, and the head field is set equal to the first. The rest of
 * handleMovePlayer is then cancelled.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.network.play.client.CPlayerPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 {@link ServerPlayNetHandler#handleMovePlayer} 拦截被替身钩化玩家的本地移动包，只保留视角
 */
@Mixin(ServerPlayNetHandler.class)
public abstract class HookedPlayerMovePacketMixin {

    @Shadow
    public ServerPlayerEntity field_147369_b;

    @Inject(method = "handleMovePlayer", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$keepHookedLookOnly(CPlayerPacket packet, CallbackInfo ci) {
        ServerPlayerEntity hooked = this.field_147369_b;
        // Returns early unless a player exists with a non-null field_70170_p whose field_72995_K
        // flag is false.
        if (hooked == null || hooked.field_70170_p == null || hooked.field_70170_p.field_72995_K) {
            return;
        }

        // The func_184102_h server must exist and pass its func_213162_bc check before
        // interception applies.
        if (hooked.func_184102_h() == null || !hooked.func_184102_h().func_213162_bc()) {
            return;
        }

        if (!BeachBoyStandUtil.isRemotePuppeted(hooked)) {
            return;
        }

        hooked.field_70177_z = packet.func_186999_a(hooked.field_70177_z);
        hooked.field_70125_A = packet.func_186998_b(hooked.field_70125_A);
        hooked.field_70759_as = hooked.field_70177_z;
        // None of the original handler runs, so all other packet data is ignored.
        ci.cancel();
    }
}
