/*
 * Item-stack renderer for the spirit cigarette that picks a drawing path by camera transform type.
 * Non-GUI types delegate everything to CigaretteModels.renderHand with the stack's lit state. GUI
 * types look up a baked model and draw its quads through the game's ItemRenderer. If no model is
 * found, nothing is drawn in GUI types.
 */
package com.melvelia.rotp_nextalbum.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.melvelia.rotp_nextalbum.client.CigaretteModels;
import com.melvelia.rotp_nextalbum.item.SpiritCigaretteItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;

/**
 * Renders the spirit cigarette with the lit / unlit hand models outside GUI perspectives, and
 * with the model from {@link CigaretteModels#modelFor} in GUI perspectives.
 */
public class CigaretteItemRenderer extends ItemStackTileEntityRenderer {

    @Override
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType type,
                               MatrixStack mat, IRenderTypeBuffer buf, int light, int overlay) {
        ItemRenderer renderer = Minecraft.func_71410_x().func_175599_af();

        if (!CigaretteModels.isGuiPerspective(type)) {
            // Non-GUI perspectives use the hand models.
            CigaretteModels.renderHand(renderer, stack, SpiritCigaretteItem.isLit(stack),
                    mat, buf, light, overlay);
            // The early return keeps the hand model from also going through the GUI path below.
            return;
        }

        IBakedModel model = CigaretteModels.modelFor(stack, type);
        // A null model from CigaretteModels ends the draw silently, leaving the slot empty.
        if (model == null) {
            return;
        }
        // The vertex builder is made for the atlas render type, with the stack's own func_77962_s
        // result as the last flag, and then receives the model's quads.
        IVertexBuilder vb = ItemRenderer.func_239391_c_(buf,
                RenderType.func_228638_b_(AtlasTexture.field_110575_b), true, stack.func_77962_s());
        renderer.func_229114_a_(model, stack, light, overlay, mat, vb);
    }
}
