/*
 * Gives BeachBoyStandEntity a StandEntityRenderer that still registers a model and supplies a
 * texture for the base class. render is overridden with an empty body, so none of the base drawing
 * runs for this entity.
 */
package com.melvelia.rotp_nextalbum.client.render;

import com.github.standobyte.jojo.client.render.entity.model.stand.StandModelRegistry;
import com.github.standobyte.jojo.client.render.entity.renderer.stand.StandEntityRenderer;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.client.render.model.BeachBoyStandModel;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

/**
 * Renders {@link BeachBoyStandEntity} as nothing.
 */
public class BeachBoyStandRenderer extends StandEntityRenderer<BeachBoyStandEntity, BeachBoyStandModel> {

    private static final ResourceLocation MODEL_ID =
            new ResourceLocation("rotp_nextalbum", "beach_boy");

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("rotp_nextalbum", "textures/entity/stand/beach_boy.png");

    public BeachBoyStandRenderer(EntityRendererManager rendererManager) {
        // Each time this renderer is constructed it registers MODEL_ID with the BeachBoyStandModel
        // constructor and passes the result, the fixed texture and 0F to the base class.
        super(rendererManager, StandModelRegistry.registerModel(MODEL_ID, BeachBoyStandModel::new), TEXTURE, 0F);
    }

    @Override
    public ResourceLocation getTextureLocation(BeachBoyStandEntity entity) {
        // Returns the same texture whatever state the entity is in.
        return TEXTURE;
    }

    @Override
    public void render(BeachBoyStandEntity entity, float yRotation, float partialTick,
                       MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // Intentionally draws nothing.
    }
}
