// Stand-in for Minecraft's TextureManager (host): binding only remembers the last texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public ResourceLocation boundTexture;

    /** bindTexture */
    public void func_110577_a(ResourceLocation location) {
        boundTexture = location;
    }
}
