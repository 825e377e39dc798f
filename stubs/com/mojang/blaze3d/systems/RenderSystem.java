// Stand-in for Mojang's RenderSystem (host): no GL; it only keeps the switches the mod flips so their balance can be seen.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static boolean depthTest = true;
    public static boolean blend;
    public static boolean fog = true;
    public static final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void disableFog() {
        fog = false;
    }

    public static void color4f(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }
}
