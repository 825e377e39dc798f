// Stand-in for Minecraft's AbstractGui (host): the blit/fill helpers; they draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public abstract class AbstractGui {
    /** fill */
    public static void func_238467_a_(MatrixStack matrixStack, int minX, int minY, int maxX, int maxY, int color) {
    }

    /** blit(x, y, blitOffset, u, v, width, height, textureHeight, textureWidth) */
    public static void func_238464_a_(MatrixStack matrixStack, int x, int y, int blitOffset, float u, float v, int width,
            int height, int textureHeight, int textureWidth) {
    }

    /** blit(x, y, u, v, width, height, textureWidth, textureHeight) */
    public static void func_238463_a_(MatrixStack matrixStack, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
    }
}
