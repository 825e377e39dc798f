// Stand-in for Minecraft's TextureAtlasSprite (host): a named sprite with its UV bounds, the whole atlas by default.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;
    public float minU = 0.0F;
    public float maxU = 1.0F;
    public float minV = 0.0F;
    public float maxV = 1.0F;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    public float func_94209_e() {
        return minU;
    }

    public float func_94212_f() {
        return maxU;
    }

    public float func_94206_g() {
        return minV;
    }

    public float func_94210_h() {
        return maxV;
    }
}
