// Stand-in for Minecraft's BlockModelRenderer (host): draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraftforge.client.model.data.IModelData;

/**
 * Unlike Minecraft's, renderModel here writes no quads to the buffer.
 */
public class BlockModelRenderer {
    /** Forge renderModel with model data */
    public void renderModel(MatrixStack.Entry matrixEntry, IVertexBuilder buffer, BlockState state, IBakedModel model,
            float red, float green, float blue, int combinedLight, int combinedOverlay, IModelData modelData) {
    }
}
