// Stand-in for Minecraft's AbstractGui (host): the blit/fill helpers; they draw nothing, blits are only recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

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
        // Only this overload lands in HOST_BLITS; the nine-argument one records nothing, while
        // Minecraft draws both.
        HOST_BLITS.add(new Blit(Minecraft.func_71410_x().func_110434_K().boundTexture, x, y, width, height));
    }

    /** host-side: each blit(x, y, u, v, ...) made, with the texture bound at the time */
    public static final List<Blit> HOST_BLITS = new ArrayList<>();

    public static final class Blit {
        public final ResourceLocation texture;
        public final int x, y, width, height;

        Blit(ResourceLocation texture, int x, int y, int width, int height) {
            this.texture = texture;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
