// Stand-in for Minecraft's HeldItemLayer (host): the held-item layer; draws nothing.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;

public class HeldItemLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {
    public HeldItemLayer(IEntityRenderer<T, M> entityRenderer) {
        super(entityRenderer);
    }

    /**
     * This is empty here, unlike Minecraft, which draws the main-hand and off-hand items at the
     * arms.
     */
    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }
}
