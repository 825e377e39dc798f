/*
 * Draws a translucent white pass over an entity model, or over a single model part, into the
 * AgingPallorRenderType buffer. The alpha comes from AgingVisualUtil.entityPallorAlpha(progress),
 * and both methods skip drawing when that alpha is at most 0.001.
 */
package com.melvelia.rotp_nextalbum.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;

public final class AgingEntityPallorRenderer {
    private AgingEntityPallorRenderer() {
    }

    public static void renderModel(EntityModel<?> model, MatrixStack matrixStack, IRenderTypeBuffer buffer,
            int packedLight, float progress) {
        float alpha = AgingVisualUtil.entityPallorAlpha(progress);
        // The alpha is computed before the null check, and the 0.001 threshold avoids issuing a
        // draw that would be practically invisible.
        if (model == null || alpha <= 0.001F) {
            return;
        }

        IVertexBuilder builder = buffer.getBuffer(AgingPallorRenderType.get());
        // All three colour multipliers are 1.0, so the white texture stays white and only the
        // alpha varies with progress.
        model.func_225598_a_(matrixStack, builder, packedLight, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, alpha);
    }

    public static void renderPart(ModelRenderer part, MatrixStack matrixStack, IRenderTypeBuffer buffer,
            int packedLight, float progress) {
        float alpha = AgingVisualUtil.entityPallorAlpha(progress);
        // A part whose field_78806_j flag is false is skipped along with null parts.
        if (part == null || !part.field_78806_j || alpha <= 0.001F) {
            return;
        }

        IVertexBuilder builder = buffer.getBuffer(AgingPallorRenderType.get());
        part.func_228309_a_(matrixStack, builder, packedLight, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, alpha);
    }
}
