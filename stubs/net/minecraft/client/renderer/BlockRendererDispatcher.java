// Stand-in for Minecraft's BlockRendererDispatcher (host): one (empty) baked model per block state; rendering draws nothing.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.SimpleBakedModel;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.data.IModelData;

public class BlockRendererDispatcher {
    private final BlockModelRenderer blockModelRenderer = new BlockModelRenderer();
    /** host-side: the model for each block state (an empty model is made on first use) */
    public final Map<BlockState, IBakedModel> models = new HashMap<>();

    /** getBlockModelRenderer */
    public BlockModelRenderer func_175019_b() {
        return blockModelRenderer;
    }

    /** getModelForState */
    public IBakedModel func_184389_a(BlockState state) {
        IBakedModel model = models.get(state);
        if (model == null) {
            model = new SimpleBakedModel(new TextureAtlasSprite(new ResourceLocation("minecraft", "missingno")));
            models.put(state, model);
        }
        return model;
    }

    /** Forge renderBlock with model data */
    public void renderBlock(BlockState state, MatrixStack matrixStack, IRenderTypeBuffer buffer, int combinedLight,
            int combinedOverlay, IModelData modelData) {
        // Always entity cutout and white here; Minecraft picks the block's render type and tint
        // and skips invisible shapes.
        blockModelRenderer.renderModel(matrixStack.func_227866_c_(), buffer.getBuffer(RenderType.func_228638_b_(AtlasTexture.field_110575_b)), state, func_184389_a(state),
                1.0F, 1.0F, 1.0F, combinedLight, combinedOverlay, modelData);
    }
}
