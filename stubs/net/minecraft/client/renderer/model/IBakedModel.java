// Stand-in for Minecraft's IBakedModel with Forge's handlePerspective default (host).
package net.minecraft.client.renderer.model;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

public interface IBakedModel {
    List<BakedQuad> func_200117_a(@Nullable BlockState state, @Nullable Direction side, Random rand);

    boolean func_177555_b();

    boolean func_177556_c();

    boolean func_230044_c_();

    boolean func_188618_c();

    TextureAtlasSprite func_177554_e();

    ItemCameraTransforms func_177552_f();

    ItemOverrideList func_188617_f();

    /** Forge: applies the perspective transform (not modelled) and returns the model to draw */
    default IBakedModel handlePerspective(ItemCameraTransforms.TransformType type, MatrixStack matrixStack) {
        return this;
    }
}
