// Stand-in for Mojang's RenderSystem (host): no GL; it only keeps the switches the mod flips so their balance can be seen.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableFog() {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }
}
