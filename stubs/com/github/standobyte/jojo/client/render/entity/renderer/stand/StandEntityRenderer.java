// Stand-in for JoJo's StandEntityRenderer (client): renders a stand entity with its model and texture; draws nothing.
package com.github.standobyte.jojo.client.render.entity.renderer.stand;

import com.github.standobyte.jojo.client.render.entity.model.stand.StandEntityModel;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

public class StandEntityRenderer<T extends StandEntity, M extends StandEntityModel<T>> extends EntityRenderer<T> {
    protected final M model;
    private final ResourceLocation texture;

    public StandEntityRenderer(EntityRendererManager rendererManager, M model, ResourceLocation texture, float shadowRadius) {
        super(rendererManager);
        this.model = model;
        this.texture = texture;
        this.field_76989_e = shadowRadius;
    }

    public ResourceLocation getTextureLocation(T entity) {
        return texture;
    }

    @Override
    public final ResourceLocation func_110775_a(T entity) {
        return getTextureLocation(entity);
    }

    /**
     * Only the base EntityRenderer step runs here, which draws at most the name tag; the mod's
     * stand renderer also draws the stand model, which this stub never touches.
     */
    public void render(T entity, float yRotation, float partialTick, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        super.func_225623_a_(entity, yRotation, partialTick, matrixStack, buffer, packedLight);
    }

    @Override
    public final void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        render(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }
}
