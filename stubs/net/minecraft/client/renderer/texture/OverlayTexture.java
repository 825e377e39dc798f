// Stand-in for Minecraft's OverlayTexture (host): the packed "no overlay" coordinates (u 0, v 10).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int field_229196_a_ = 10 << 16;
}
