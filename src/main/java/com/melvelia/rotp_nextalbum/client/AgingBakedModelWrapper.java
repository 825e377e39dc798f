package com.melvelia.rotp_nextalbum.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

/**
 * Withered look of an aged model: the same quads without their tint index, so foliage and grass
 * lose the biome's green colour and show the plain grey texture. Everything else is the wrapped
 * model's.
 */
public class AgingBakedModelWrapper implements IBakedModel {
    private final IBakedModel original;

    public AgingBakedModelWrapper(IBakedModel original) {
        this.original = original;
    }

    @Override
    public List<BakedQuad> func_200117_a(@Nullable BlockState state, @Nullable Direction side, Random rand) {
        // A fresh list is built on each call, so the wrapped model's own quads stay tinted for
        // blocks that are not aged.
        List<BakedQuad> quads = original.func_200117_a(state, side, rand);
        List<BakedQuad> withered = new ArrayList<>(quads.size());
        for (BakedQuad quad : quads) {
            // Untinted quads are kept as they are; tinted ones are copied with tint index -1.
            withered.add(quad.func_178212_b()
                    ? new BakedQuad(quad.func_178209_a(), -1, quad.func_178210_d(), quad.func_187508_a(), quad.func_239287_f_())
                    : quad);
        }
        return withered;
    }

    /**
     * These getters pass straight through to the wrapped model, so only the tint differs from it.
     */
    @Override public boolean func_177555_b() { return original.func_177555_b(); }

    @Override public boolean func_177556_c() { return original.func_177556_c(); }

    @Override public boolean func_230044_c_() { return original.func_230044_c_(); }

    @Override public boolean func_188618_c() { return original.func_188618_c(); }

    @Override
    public TextureAtlasSprite func_177554_e() { return original.func_177554_e(); }

    @Override public ItemOverrideList func_188617_f() { return original.func_188617_f(); }

    @Override
    public ItemCameraTransforms func_177552_f() { return original.func_177552_f(); }

    @Override
    public IBakedModel handlePerspective(ItemCameraTransforms.TransformType type, MatrixStack pose) {
        // The wrapped model still applies its transform to the pose, but the model it returns is
        // not used.
        original.handlePerspective(type, pose);
        // Returns this so the withered quads stay in use after the transform.
        return this;
    }
}
