// Stand-in for Minecraft's IAnimatedSprite (host): a particle's sprite set.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface IAnimatedSprite {
    /** get(age, maxAge) */
    TextureAtlasSprite func_217591_a(int age, int maxAge);

    /** get(random) */
    TextureAtlasSprite func_217590_a(Random rand);
}
