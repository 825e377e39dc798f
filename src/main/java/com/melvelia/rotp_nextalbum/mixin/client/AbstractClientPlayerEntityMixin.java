/*
 * Replaces the skin texture of any client-side player that ProsciuttoShadowUtil reports as a
 * shadow with one of two bundled shadow textures, chosen by the player's model type. Every other
 * player keeps the skin the original method returns.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import com.melvelia.rotp_nextalbum.util.ProsciuttoShadowUtil;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayerEntity.class)
public abstract class AbstractClientPlayerEntityMixin {

    private static final ResourceLocation SHADOW_PLAYER_TEXTURE =
            new ResourceLocation("rotp_nextalbum", "textures/entity/shadow_player.png");
    private static final ResourceLocation SHADOW_PLAYER_SLIM_TEXTURE =
            new ResourceLocation("rotp_nextalbum", "textures/entity/shadow_player_slim.png");

    /**
     * Runs at the start of getSkinTextureLocation, and setting a return value cancels the original
     * lookup. With require = 0, loading does not fail if the target is not found; the override
     * then never applies.
     */
    @Inject(method = "getSkinTextureLocation",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void prosciutto$overrideSkin(CallbackInfoReturnable<ResourceLocation> cir) {
        AbstractClientPlayerEntity self = (AbstractClientPlayerEntity) (Object) this;
        if (!ProsciuttoShadowUtil.isShadow(self)) {
            return;
        }
        // Any model string other than exactly "slim", including null, falls back to the wide
        // texture.
        if ("slim".equals(self.func_175154_l())) {
            cir.setReturnValue(SHADOW_PLAYER_SLIM_TEXTURE);
        } else {
            cir.setReturnValue(SHADOW_PLAYER_TEXTURE);
        }
    }
}
