// Stand-in for Minecraft's ItemStackTileEntityRenderer (host): the item-stack renderer base; draws nothing.
package net.minecraft.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public class ItemStackTileEntityRenderer {
    /** render */
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType,
            MatrixStack matrixStack, IRenderTypeBuffer buffer, int combinedLight, int combinedOverlay) {
    }
}
