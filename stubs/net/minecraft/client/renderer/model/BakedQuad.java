// Stand-in for Minecraft's BakedQuad (host): raw vertex data, tint index, face, sprite and shading flag.
package net.minecraft.client.renderer.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

public class BakedQuad {
    protected final int[] field_178215_a;
    protected final int field_178213_b;
    protected final Direction field_178214_c;
    protected final TextureAtlasSprite field_187509_d;
    private final boolean applyDiffuseLighting;

    public BakedQuad(int[] vertexData, int tintIndex, Direction face, TextureAtlasSprite sprite, boolean applyDiffuseLighting) {
        this.field_178215_a = vertexData;
        this.field_178213_b = tintIndex;
        this.field_178214_c = face;
        this.field_187509_d = sprite;
        this.applyDiffuseLighting = applyDiffuseLighting;
    }

    /** getVertexData */
    public int[] func_178209_a() {
        return field_178215_a;
    }

    /** hasTintIndex */
    public boolean func_178212_b() {
        return field_178213_b != -1;
    }

    /** getFace */
    public Direction func_178210_d() {
        return field_178214_c;
    }

    /** getSprite */
    public TextureAtlasSprite func_187508_a() {
        return field_187509_d;
    }

    /** applyDiffuseLighting */
    public boolean func_239287_f_() {
        return applyDiffuseLighting;
    }
}
