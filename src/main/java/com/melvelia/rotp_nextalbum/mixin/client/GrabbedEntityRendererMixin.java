/*
 * Changes how a grabbed living entity is drawn, through three hooks. At the start of render it
 * shifts the matrix so the model appears at the stand's snap position. After setupRotations it
 * turns and tilts the model to follow the stand. Around setupAnim it can freeze limb and head
 * motion. The first two hooks need both a grabber from ClientGrabState and a non-null anchor from
 * TheGratefulDeadGrabUtil; otherwise the entity renders normally. The third hook only asks
 * ClientGrabState whether the entity is grabbed.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.client.ClientGrabState;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingRenderer.class)
public abstract class GrabbedEntityRendererMixin<T extends LivingEntity> {

    /**
     * Injected at HEAD, so this translation comes before every transform the original render
     * applies.
     */
    @Inject(method = "render(Lnet/minecraft/entity/LivingEntity;FFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;I)V",
            at = @At("HEAD"))
    private void rotpNextAlbum$repositionGrabbedEntity(
            T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, CallbackInfo ci) {
        LivingEntity grabber = ClientGrabState.getGrabberOf(entity);
        if (grabber == null) {
            return;
        }

        LivingEntity standAnchor = TheGratefulDeadGrabUtil.getGrabRenderAnchor(grabber);
        if (standAnchor == null) {
            return;
        }
        // The snap point is computed for the same partialTicks as the render, so it moves smoothly
        // between ticks.
        Vector3d snapPos = TheGratefulDeadGrabUtil.getHeldEntitySnapPos(standAnchor, entity, partialTicks);

        // renderX, renderY and renderZ interpolate the entity's position by partialTicks in the
        // same way on each axis. The translation below is the snap point minus that position; for
        // example, a snap x of 11.5 and a renderX of 10.0 shift x by 1.5.
        double renderX = MathHelper.func_219803_d(partialTicks, entity.field_70142_S, entity.func_226277_ct_());
        double renderY = MathHelper.func_219803_d(partialTicks, entity.field_70137_T, entity.func_226278_cu_());
        double renderZ = MathHelper.func_219803_d(partialTicks, entity.field_70136_U, entity.func_226281_cx_());

        matrixStack.func_227861_a_(
                snapPos.field_72450_a - renderX,
                snapPos.field_72448_b - renderY,
                snapPos.field_72449_c - renderZ);
    }

    /**
     * Runs at TAIL of setupRotations, so these extra rotations stack on top of the turn vanilla
     * has already applied.
     */
    @Inject(method = "setupRotations(Lnet/minecraft/entity/LivingEntity;Lcom/mojang/blaze3d/matrix/MatrixStack;FFF)V",
            at = @At("TAIL"))
    private void rotpNextAlbum$tiltGrabbedEntity(
            T entity, MatrixStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks, CallbackInfo ci) {
        LivingEntity grabber = ClientGrabState.getGrabberOf(entity);
        if (grabber == null) {
            return;
        }

        LivingEntity standAnchor = TheGratefulDeadGrabUtil.getGrabRenderAnchor(grabber);
        if (standAnchor == null) {
            return;
        }

        // The stand's yaw and pitch are each interpolated by partialTicks between two fields, so
        // the held entity turns without stepping once per tick.
        float standYaw = MathHelper.func_219799_g(partialTicks, standAnchor.field_70758_at, standAnchor.field_70759_as);
        float standPitch = MathHelper.func_219799_g(partialTicks, standAnchor.field_70127_C, standAnchor.field_70125_A);

        float targetYaw = standYaw + 180.0F;
        // Vanilla has already turned by 180° - body yaw, so turning by body yaw - target leaves
        // the entity facing opposite the stand (stand yaw + 180°). Example: stand 30°, body 90°
        // gives -120°.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(rotationYaw - targetYaw));
        // The stand's pitch is applied after the yaw turn, so the tilt follows the already-turned
        // frame.
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(standPitch));
        // Lowers the model by 0.85 times the value of func_213302_cg in the rotated frame; a value
        // of 1.8 gives a drop of 1.53.
        matrixStack.func_227861_a_(0.0D, -entity.func_213302_cg() * 0.85D, 0.0D);
    }

    /**
     * Replaces the setupAnim call inside render so its inputs can be overridden for each entity;
     * the branch for entities that are not grabbed passes every argument through unchanged.
     */
    @Redirect(
            method = "render(Lnet/minecraft/entity/LivingEntity;FFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/model/EntityModel;setupAnim(Lnet/minecraft/entity/Entity;FFFFF)V"))
    private void rotpNextAlbum$freezeGrabbedLimbs(
            EntityModel model,
            Entity entity,
            float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity instanceof LivingEntity && ClientGrabState.isEntityGrabbed((LivingEntity) entity)) {
            // 플레이어는 기본 애니메이션을 유지하고, 그 외 엔티티는 팔다리와 머리를 고정한다.
            if (entity instanceof PlayerEntity) {
                model.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            } else {
                // Limb swing, swing amount, head yaw and head pitch are zeroed while ageInTicks is
                // still passed through.
                model.func_225597_a_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
            }
        } else {
            model.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }
    }
}
