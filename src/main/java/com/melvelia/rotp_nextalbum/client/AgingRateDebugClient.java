/*
 * Client-side debug overlay that draws a horizontal bar with markers for aging rates. handle
 * stores a visibility flag and five rate values in static fields. After the EXPERIENCE overlay
 * element is drawn, onRenderOverlay reads those fields and, when enabled, paints the bar, the
 * markers and a text label near the top of the screen. Until handle is first called, min, max and
 * zero keep their defaults of -1.8, 1.8 and 0, and nothing is drawn.
 */
package com.melvelia.rotp_nextalbum.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AgingRateDebugClient {
    private static boolean enabled;
    private static float min = -1.8F;
    private static float max = 1.8F;
    private static float zero = 0.0F;
    private static float base;
    private static float actual;

    private AgingRateDebugClient() {
    }

    /**
     * Every call overwrites all six fields together; a call with show false hides the bar but
     * keeps the values.
     */
    public static void handle(boolean show, float minRate, float maxRate, float zeroRate, float baseRate,
            float actualRate) {
        enabled = show;
        min = minRate;
        max = maxRate;
        zero = zeroRate;
        base = baseRate;
        actual = actualRate;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Drawing only after the EXPERIENCE element keeps the bar to one draw per frame instead of
        // one per overlay element.
        if (!enabled || event.getType() != RenderGameOverlayEvent.ElementType.EXPERIENCE) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        // Skipped when there is no player, or while the GUI is hidden (F1).
        if (mc.field_71439_g == null || mc.field_71474_y.field_74319_N) {
            return;
        }

        MatrixStack matrix = event.getMatrixStack();
        int width = mc.func_228018_at_().func_198107_o();
        // The bar is at most 240 wide and keeps a 20-pixel margin on narrow screens: a width of
        // 200 gives 160 at x 20, and a width of 1000 gives 240 at x 380.
        int barWidth = Math.min(240, width - 40);
        int x = (width - barWidth) / 2;
        int y = 12;
        // the bar always covers the fixed scale from -1.8 to 1.8
        float range = 3.6F;
        if (range <= 0.0001F) {
            return;
        }

        RenderSystem.enableBlend();
        // The dark backing is one pixel wider than the bar on each side and spans from 2 above to
        // 6 below the bar's top edge.
        fill(matrix, x - 1, y - 2, x + barWidth + 1, y + 6, 0x88000000);
        fill(matrix, x, y, x + barWidth, y + 2, 0xFF444444);
        // Markers are painted in this order, so later ones cover earlier ones: the white actual
        // marker, the tallest at 9, ends up on top.
        drawMarker(matrix, x, y, barWidth, min, 0xFF3366FF, 6);
        drawMarker(matrix, x, y, barWidth, max, 0xFFFF3333, 6);
        drawMarker(matrix, x, y, barWidth, zero, 0xFF111111, 8);
        drawMarker(matrix, x, y, barWidth, base, 0xFF888888, 7);
        drawMarker(matrix, x, y, barWidth, actual, 0xFFFFFFFF, 9);

        // Values are shown with two decimals, and the label sits 12 pixels below the bar.
        String label = String.format("min %.2f  base %.2f  zero %.2f  actual %.2f  max %.2f", min, base, zero, actual,
                max);
        mc.field_71466_p.func_238405_a_(matrix, label, x, y + 12, 0xFFFFFF);
        RenderSystem.disableBlend();
    }

    private static void drawMarker(MatrixStack matrix, int barX, int barY, int barWidth, float value, int color,
            int height) {
        // Maps the fixed scale from -1.8 to 1.8 onto 0 to 1: a value of 0.9 gives 2.7 / 3.6 =
        // 0.75, which lands 180 pixels into a 240-wide bar. Values outside the scale are clamped
        // to the bar's ends.
        float t = (value - -1.8F) / 3.6F;
        if (t < 0.0F) {
            t = 0.0F;
        } else if (t > 1.0F) {
            t = 1.0F;
        }
        int px = barX + Math.round(t * barWidth);
        // Each marker is 2 pixels wide. Its height uses integer division: a height of 9 spans from
        // 4 above the bar's top to 6 below it.
        fill(matrix, px - 1, barY - height / 2, px + 1, barY + height / 2 + 2, color);
    }

    private static void fill(MatrixStack matrix, int x0, int y0, int x1, int y1, int color) {
        AbstractGui.func_238467_a_(matrix, x0, y0, x1, y1, color);
    }
}
