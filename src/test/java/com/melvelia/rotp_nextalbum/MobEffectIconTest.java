/*
 * Checks where the Focus and LAX icons are drawn on the HUD and in the inventory effect list. Each
 * test either posts Forge overlay render events or calls MobEffectIcons.overlayInventory directly.
 * It then inspects the blits recorded in AbstractGui.HOST_BLITS. That list is cleared before each
 * render, so every assertion sees the blits of a single pass only.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.melvelia.rotp_nextalbum.client.MobEffectIcons;
import com.melvelia.rotp_nextalbum.init.InitEffects;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class MobEffectIconTest {

    /**
     * Clears the recorded blits so counts cover only this pass, then posts a Post event wrapped
     * around a parent event with a fresh MatrixStack and zero partial ticks.
     */
    private static void overlay(TestGame g, RenderGameOverlayEvent.ElementType type) {
        AbstractGui.HOST_BLITS.clear();
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(new MatrixStack(), 0.0F);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new MatrixStack(), parent, type));
    }

    /**
     * Checks the texture and the top-left corner; every icon drawn here is 18 wide.
     */
    private static void assertBlit(AbstractGui.Blit b, ResourceLocation tex, int x, int y) {
        assertEquals(tex, b.texture);
        assertEquals(x, b.x);
        assertEquals(y, b.y);
        assertEquals(18, b.width);
    }

    // Job 4: after the POTION_ICONS overlay, Focus's icon lands in the first beneficial slot and LAX's in the harmful row after Collapse's slot.
    @Test
    void overlayDrawsModIcons() {
        TestGame g = new TestGame();
        g.clientPlayer.func_195064_c(new EffectInstance(InitEffects.FOCUS.get(), 1000, 0, false, false, true));
        g.clientPlayer.func_195064_c(new EffectInstance(InitEffects.COLLAPSE.get(), 900, 0, false, false, true));
        g.clientPlayer.func_195064_c(new EffectInstance(InitEffects.LAX.get(), 800, 0, false, false, true));
        // HOTBAR is posted first to show that nothing is drawn for any element other than
        // POTION_ICONS.
        overlay(g, RenderGameOverlayEvent.ElementType.HOTBAR);
        assertTrue(AbstractGui.HOST_BLITS.isEmpty());
        overlay(g, RenderGameOverlayEvent.ElementType.POTION_ICONS);
        // Scaled window width. Slots count in from the right edge in steps of 25 with a 3 px
        // inset, so the first slot is at w - 22 and the second at w - 47.
        int w = g.mc.func_228018_at_().func_198107_o();
        // Collapse takes a slot but records no blit here, so three effects give two blits.
        assertEquals(2, AbstractGui.HOST_BLITS.size());
        assertBlit(AbstractGui.HOST_BLITS.get(0), MobEffectIcons.FOCUS, w - 25 + 3, 4);
        // LAX is in the second harmful slot because Collapse holds the first; the harmful row is
        // at y 30, the beneficial row at y 4.
        assertBlit(AbstractGui.HOST_BLITS.get(1), MobEffectIcons.LAX, w - 50 + 3, 30);
    }

    // Rules: hidden effects take no HUD slot, demo mode shifts the rows down 15 px; the inventory list steps one row per effect.
    @Test
    void hiddenSlotsDemoAndInventory() {
        TestGame g = new TestGame();
        // The last flag false hides Collapse's icon, so it takes no slot and LAX moves into the
        // first harmful slot.
        g.clientPlayer.func_195064_c(new EffectInstance(InitEffects.COLLAPSE.get(), 900, 0, false, false, false));
        g.clientPlayer.func_195064_c(new EffectInstance(InitEffects.LAX.get(), 800, 0, false, false, true));
        g.mc.demo = true;
        // The finally block resets demo even if the post throws, so demo mode never outlasts this
        // render.
        try {
            overlay(g, RenderGameOverlayEvent.ElementType.POTION_ICONS);
        } finally {
            g.mc.demo = false;
        }
        int w = g.mc.func_228018_at_().func_198107_o();
        assertEquals(1, AbstractGui.HOST_BLITS.size());
        // 30 + 15 = 45: the harmful row moved down by demo mode.
        assertBlit(AbstractGui.HOST_BLITS.get(0), MobEffectIcons.LAX, w - 25 + 3, 45);

        AbstractGui.HOST_BLITS.clear();
        List<EffectInstance> effects = Arrays.asList(new EffectInstance(InitEffects.COLLAPSE.get(), 10),
                new EffectInstance(InitEffects.FOCUS.get(), 10));
        // Collapse draws nothing but still takes the first row, so Focus is one row of 33 lower: x
        // 106 = 100 + 6, y 90 = 50 + 33 + 7.
        MobEffectIcons.overlayInventory(new MatrixStack(), 100, 50, 33, effects);
        assertEquals(1, AbstractGui.HOST_BLITS.size());
        assertBlit(AbstractGui.HOST_BLITS.get(0), MobEffectIcons.FOCUS, 106, 90);
    }
}
