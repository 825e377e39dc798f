package com.melvelia.rotp_nextalbum.client;

import com.google.common.collect.Ordering;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;
import com.melvelia.rotp_nextalbum.init.InitEffects;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

/**
 * Resolves custom status-effect icons from {@code assets/rotp_nextalbum/textures/mob_effect/}
 * and draws them over the HUD and inventory effect lists.
 */
public final class MobEffectIcons {
    public static final ResourceLocation FOCUS = new ResourceLocation("rotp_nextalbum",
            "textures/mob_effect/focus.png");
    public static final ResourceLocation LAX = new ResourceLocation("rotp_nextalbum",
            "textures/mob_effect/lax.png");

    private MobEffectIcons() {
    }

    /**
     * Null for any other effect, which blit treats as nothing to draw.
     */
    public static ResourceLocation texture(Effect effect) {
        if (effect == InitEffects.FOCUS.get()) {
            return FOCUS;
        }
        if (effect == InitEffects.LAX.get()) {
            return LAX;
        }
        return null;
    }

    /** Draws an 18×18 icon from a 16×16 texture with the given alpha; does nothing for a null texture. */
    public static void blit(MatrixStack matrixStack, int x, int y, float alpha, ResourceLocation resourceLocation) {
        if (resourceLocation == null) {
            return;
        }
        Minecraft.func_71410_x().func_110434_K().func_110577_a(resourceLocation);
        RenderSystem.enableBlend();
        RenderSystem.color4f(1f, 1f, 1f, alpha);
        // Scales the full 16×16 texture into an 18×18 area at the given position.
        AbstractGui.func_238463_a_(matrixStack, x, y, 0.0F, 0.0F, 18, 18, 16, 16);
        // The colour is reset so later GUI draws are not tinted by this alpha.
        RenderSystem.color4f(1f, 1f, 1f, 1f);
    }

    /**
     * Draws custom icons over the HUD effect list: beneficial effects in the top row,
     * harmful ones in the row below, shifted down in demo mode.
     */
    public static void overlayHud(MatrixStack matrixStack, int screenWidth, boolean demo,
                                    Collection<EffectInstance> activeEffects) {
        int row1Index = 0;
        int row2Index = 0;

        // Sorted in reverse natural order, so icons land in the same slots as the effect list they
        // cover.
        for (EffectInstance effectinstance : Ordering.natural().reverse().sortedCopy
                (activeEffects)) {
            // Hidden or icon-less effects are skipped without using a slot, keeping the later
            // icons aligned.
            if (!effectinstance.shouldRenderHUD() || !effectinstance.func_205348_f()) {
                continue;
            }
            int x = screenWidth;
            int y = 1;
            if (demo) {
                y += 15;
            }

            if (effectinstance.func_188419_a().func_188408_i()) {
                ++row1Index;
                // Slots move left from the right edge, 25 px apart; the first beneficial icon sits
                // at screenWidth - 25.
                x -= 25 * row1Index;
            } else {
                ++row2Index;
                x -= 25 * row2Index;
                // Harmful effects use a second row 26 px lower.
                y += 26;
            }

            ResourceLocation tex = texture(effectinstance.func_188419_a());
            // The 3 px offset places the 18 px icon inside the 24 px slot background.
            blit(matrixStack, x + 3, y + 3, iconAlpha(effectinstance), tex);
        }
    }

    /** Draws custom icons over the inventory effect list, one row per effect. */
    public static void overlayInventory(MatrixStack matrixStack, int invX, int invY,
                                        int yStep, Iterable<EffectInstance> effects) {
        int y = invY;
        for (EffectInstance effect : effects) {
            ResourceLocation tex = texture(effect.func_188419_a());
            blit(matrixStack, invX + 6, y + 7, 1.0F, tex);
            y += yStep;
        }
    }

    /** Blinking alpha for non-ambient effects in their last 200 ticks; fully opaque otherwise. */
    private static float iconAlpha(EffectInstance effectinstance) {
        // At 100 ticks left the base alpha is 0.5 clamped, and the cosine swing is 0.125, so the
        // icon blinks between 0.375 and 0.625.
        if (!effectinstance.func_82720_e() && effectinstance.func_76459_b() <= 200) {
            int fade = 10 - effectinstance.func_76459_b() / 20;
            return MathHelper.func_76131_a((float) effectinstance.func_76459_b() / 10.0F / 5.0F * 0.5F, 0.0F, 0.5F)
                    + MathHelper.func_76134_b((float) effectinstance.func_76459_b() * (float) Math.PI / 5.0F) * MathHelper
                    .func_76131_a((float) fade / 10.0F * 0.25F, 0.0F, 0.25F);
        }
        return 1.0F;
    }
}
