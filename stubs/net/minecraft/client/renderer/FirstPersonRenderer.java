// Stand-in for Minecraft's FirstPersonRenderer (host): draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;

/**
 * Unlike Minecraft's, renderItemSide here renders no item.
 */
public class FirstPersonRenderer {
    /** renderItemSide */
    public void func_228397_a_(LivingEntity entity, ItemStack stack, ItemCameraTransforms.TransformType transformType,
            boolean leftHand, MatrixStack matrixStack, IRenderTypeBuffer buffer, int combinedLight) {
    }
}
