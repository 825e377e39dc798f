// Stand-in for Minecraft's AtlasTexture (host): the atlas locations the mod names.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class AtlasTexture {
    public static final ResourceLocation field_110575_b = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    public static final ResourceLocation field_215262_g = new ResourceLocation("minecraft", "textures/atlas/particles.png");
}
