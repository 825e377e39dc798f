// Stand-in for Minecraft's ItemRenderer (host): draws nothing; it remembers the models it was asked to render.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.item.ItemStack;

public class ItemRenderer {
    /** host-side: every model passed to renderModel, in order */
    public final List<IBakedModel> renderedModels = new ArrayList<>();

    /** getBuffer(buffers, type, isItem, glint): the stand-in has no glint layer */
    public static IVertexBuilder func_239391_c_(IRenderTypeBuffer buffer, RenderType renderType, boolean isItem,
            boolean glint) {
        // Glint is ignored here; Minecraft layers a glint buffer over this one.
        return buffer.getBuffer(renderType);
    }

    /** renderModel */
    public void func_229114_a_(IBakedModel model, ItemStack stack, int combinedLight, int combinedOverlay,
            MatrixStack matrixStack, IVertexBuilder buffer) {
        renderedModels.add(model);
    }
}
