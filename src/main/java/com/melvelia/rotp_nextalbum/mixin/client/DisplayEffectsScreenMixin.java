/*
 * After the effects screen draws its status-effect icons, passes the same matrix, column x, row
 * stride and effect list to MobEffectIcons.overlayInventory, together with the screen's top edge
 * so the overlay can be placed relative to it.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.client.MobEffectIcons;

import net.minecraft.client.gui.DisplayEffectsScreen;
import net.minecraft.potion.EffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DisplayEffectsScreen.class)
public abstract class DisplayEffectsScreenMixin {

    @Inject(method = "renderIcons", at = @At("TAIL"))
    private void rotpNextAlbum$overlayEffectIcons(
            MatrixStack matrix, int x, int stride, Iterable<EffectInstance> effects, CallbackInfo ci) {
        DisplayEffectsScreen<?> screen = (DisplayEffectsScreen<?>) (Object) this;
        // Injected at TAIL so the overlay is drawn after, and on top of, the icons the original
        // method already rendered.
        MobEffectIcons.overlayInventory(matrix, x, screen.getGuiTop(), stride, effects);
    }
}
