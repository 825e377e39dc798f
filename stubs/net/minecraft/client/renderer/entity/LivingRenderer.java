// Stand-in for Minecraft's LivingRenderer (host): posts RenderLivingEvent Pre/Post, poses the model and runs every layer; nothing is drawn.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements IEntityRenderer<T, M> {
    protected M field_77045_g;
    protected final List<LayerRenderer<T, M>> field_177097_h = new ArrayList<>();

    public LivingRenderer(EntityRendererManager renderManager, M model, float shadowSize) {
        super(renderManager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    /** addLayer */
    public final boolean func_177094_a(LayerRenderer<T, M> layer) {
        return field_177097_h.add(layer);
    }

    @Override
    public M func_217764_d() {
        return field_77045_g;
    }

    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, M>(entity, this, partialTicks, matrixStack, buffer, packedLight))) {
            return;
        }
        matrixStack.func_227860_a_();
        // A plain linear blend, unlike Minecraft, which blends these yaws the short way round:
        // going from 170 to -170 at half a tick gives 0 here but 180 in the game.
        float bodyYaw = entity.field_70760_ar + (entity.field_70761_aq - entity.field_70760_ar) * partialTicks;
        float headYaw = entity.field_70758_at + (entity.field_70759_as - entity.field_70758_at) * partialTicks;
        float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
        float ageInTicks = entity.field_70173_aa + partialTicks;
        func_225621_a_(entity, matrixStack, ageInTicks, bodyYaw, partialTicks);
        matrixStack.func_227862_a_(-1.0F, -1.0F, 1.0F);
        matrixStack.func_227861_a_(0.0D, -1.501D, 0.0D);
        // no limb-swing physics on the stand-in
        float limbSwingAmount = 0.0F;
        float limbSwing = 0.0F;
        field_77045_g.field_217112_c = entity.func_70678_g(partialTicks);
        field_77045_g.field_217114_e = entity.func_70631_g_();
        field_77045_g.func_212843_a_(entity, limbSwing, limbSwingAmount, partialTicks);
        field_77045_g.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch);
        // The overlay here is fixed and an invisible entity draws nothing. Minecraft passes the
        // entity's hurt or death overlay, and draws an invisible entity translucent when the
        // player can see it.
        if (!entity.func_82150_aj()) {
            field_77045_g.func_225598_a_(matrixStack, buffer.getBuffer(field_77045_g.func_228282_a_(func_110775_a(entity))),
                    packedLight, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (LayerRenderer<T, M> layer : field_177097_h) {
            layer.func_225628_a_(matrixStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks,
                    ageInTicks, headYaw - bodyYaw, pitch);
        }
        matrixStack.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T, M>(entity, this, partialTicks, matrixStack, buffer, packedLight));
    }

    /** applyRotations: turns by the body yaw */
    protected void func_225621_a_(T entity, MatrixStack matrixStack, float ageInTicks, float rotationYaw,
            float partialTicks) {
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - rotationYaw));
    }
}
