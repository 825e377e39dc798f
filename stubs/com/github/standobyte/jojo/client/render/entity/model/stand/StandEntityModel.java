// Stand-in for JoJo's StandEntityModel (client): a stand's entity model; draws nothing.
package com.github.standobyte.jojo.client.render.entity.model.stand;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;

public abstract class StandEntityModel<T extends StandEntity> extends EntityModel<T> {

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    /**
     * This stub draws nothing, while the mod's stand model renders its parts here.
     */
    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
    }
}
