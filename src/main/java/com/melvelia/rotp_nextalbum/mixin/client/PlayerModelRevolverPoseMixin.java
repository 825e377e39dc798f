/*
 * After PlayerModel.setupAnim, overrides the arm angles of a player whose func_184614_ca stack is
 * a revolver, choosing one pose in order. The reload pose is used if reload progress is above
 * 0.001. Otherwise the aim pose is used if aim progress is above 0.001. Otherwise a pistol hold is
 * used that loosens while walking. Each pose builds on the head's pitch and yaw, and the arm
 * angles are then copied into field_178732_b and field_178734_a.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import com.melvelia.rotp_nextalbum.client.RevolverClientAnim;
import com.melvelia.rotp_nextalbum.item.RevolverItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerModelRevolverPoseMixin {

    /**
     * Injected at TAIL so these angles overwrite whatever the original setupAnim set for the arms
     * in this call.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void rotpNextAlbum$revolverTwoHand(
            LivingEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (!(entity instanceof PlayerEntity)) {
            return;
        }
        PlayerEntity player = (PlayerEntity) entity;
        ItemStack stack = player.func_184614_ca();
        if (stack.func_190926_b() || !(stack.func_77973_b() instanceof RevolverItem)) {
            return;
        }
        // Returns while field_82175_bq is set or field_70733_aJ exceeds 0.05, leaving the vanilla
        // arm animation in place for that frame.
        if (player.field_82175_bq || player.field_70733_aJ > 0.05F) {
            return;
        }

        @SuppressWarnings("unchecked")
        PlayerModel<PlayerEntity> model = (PlayerModel<PlayerEntity>) (Object) this;
        float ads;
        float reload;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == player) {
            float partialTick = mc.func_184121_ak();
            ads = RevolverClientAnim.getAimProgress(partialTick);
            reload = RevolverClientAnim.getReloadProgress(partialTick);
        } else {
            ads = RevolverItem.isAiming(stack) ? 1.0F : 0.0F;
            reload = RevolverItem.isReloadMode(stack) ? 1.0F : 0.0F;
        }
        // The head angles are read after the original setupAnim has run, and every pose adds them
        // to its arm angles.
        float pitch = model.field_78116_c.field_78795_f;
        float yaw = model.field_78116_c.field_78796_g;
        boolean rightHand = gunInRightArm(player);

        if (reload > 0.001F) {
            applyReloadPose(model, rightHand, pitch, yaw, reload);
        } else if (ads > 0.001F) {
            applyAdsPose(model, rightHand, pitch, yaw, ads);
        } else {
            applyPistolPose(model, rightHand, pitch, yaw, limbSwing, limbSwingAmount);
        }

        // Copies each arm's final pose onto field_178732_b and field_178734_a; it must run after
        // the poses are set, or the vanilla pose would be copied.
        model.field_178732_b.func_217177_a(model.field_178723_h);
        model.field_178734_a.func_217177_a(model.field_178724_i);
    }

    /**
     * Returns whether the gun is in the right arm. A revolver in the func_184614_ca stack is on
     * the side func_184591_cq reports, and one in the func_184592_cb stack is on the opposite
     * side. The caller has already checked the func_184614_ca stack, so the first branch always
     * decides there.
     */
    private static boolean gunInRightArm(PlayerEntity player) {
        if (player.func_184614_ca().func_77973_b() instanceof RevolverItem) {
            return player.func_184591_cq() == HandSide.RIGHT;
        }
        if (player.func_184592_cb().func_77973_b() instanceof RevolverItem) {
            return player.func_184591_cq() == HandSide.LEFT;
        }
        return player.func_184591_cq() == HandSide.RIGHT;
    }

    private static void applyReloadPose(
            PlayerModel<PlayerEntity> model, boolean rightHand,
            float pitch, float yaw, float reload) {
        // Both reload pitches start at -1.5 plus head pitch and rise with reload. At full reload
        // with a level head, the shooting arm is at -0.7 and the support arm at -0.55.
        float shootPitch = -1.5F + reload * 0.8F + pitch;
        float supportPitch = -1.5F + reload * 0.95F + pitch;
        float supportYaw = (rightHand ? 0.8F : -0.8F) + yaw * 0.9F;

        // The shooting arm is set outright, while the support arm below is blended.
        poseArm(model, rightHand, shootPitch, yaw, 0.1F);
        if (rightHand) {
            // The support arm is interpolated by the reload weight from the angles it already had
            // when this method ran toward the reload targets. At reload 0.5 it sits halfway
            // between them.
            model.field_178724_i.field_78795_f = MathHelper.func_219799_g(reload, model.field_178724_i.field_78795_f, supportPitch);
            model.field_178724_i.field_78796_g = MathHelper.func_219799_g(reload, model.field_178724_i.field_78796_g, supportYaw);
            model.field_178724_i.field_78808_h = MathHelper.func_219799_g(reload, model.field_178724_i.field_78808_h, -0.08F);
        } else {
            model.field_178723_h.field_78795_f = MathHelper.func_219799_g(reload, model.field_178723_h.field_78795_f, supportPitch);
            model.field_178723_h.field_78796_g = MathHelper.func_219799_g(reload, model.field_178723_h.field_78796_g, supportYaw);
            model.field_178723_h.field_78808_h = MathHelper.func_219799_g(reload, model.field_178723_h.field_78808_h, 0.08F);
        }
    }

    private static void applyPistolPose(
            PlayerModel<PlayerEntity> model, boolean rightHand,
            float pitch, float yaw, float limbSwing, float limbSwingAmount) {
        // The walk weight is limbSwingAmount times 1.05, clamped to 0..1; for example, 0.5 gives
        // 0.525.
        float move = MathHelper.func_76131_a(limbSwingAmount * 1.05F, 0.0F, 1.0F);
        // As move goes from 0 to 1, the arm drops from -1.5 toward -0.82 and follows head pitch
        // and yaw less. Example: move 0.5 gives a base of -1.16, a pitch factor of 0.7 and a yaw
        // factor of 0.66.
        float baseShootPitch = MathHelper.func_219799_g(move, -1.5F, -0.82F);
        float pitchFollow = MathHelper.func_219799_g(move, 1.0F, 0.4F);
        float yawFollow = MathHelper.func_219799_g(move, 1.0F, 0.32F);
        // The sine of limbSwing * 0.6662 adds a bob of at most 0.1 times move to the pitch.
        float walkBob = MathHelper.func_76126_a(limbSwing * 0.6662F) * move * 0.1F;
        float shootPitch = baseShootPitch + pitch * pitchFollow + walkBob;
        poseArm(model, rightHand, shootPitch, yaw * yawFollow, 0.0F);
    }

    private static void applyAdsPose(
            PlayerModel<PlayerEntity> model, boolean rightHand,
            float pitch, float yaw, float ads) {
        // At full aim the arm sits at -1.4707963 rad (-π/2 + 0.1), from -1.5 in the hip pose.
        float shootPitch = MathHelper.func_219799_g(ads, -1.5F, -1.4707963F) + pitch;
        float shootYaw = yaw;
        float shootRoll = MathHelper.func_219799_g(ads, 0.0F, 0.02F);
        // 반대쪽 팔은 총을 받쳐 드는 보조 자세.
        float supportPitch = MathHelper.func_219799_g(ads, -1.5F, -1.5F) + pitch;
        float supportYaw = (rightHand ? 0.8F : -0.8F) + yaw;

        poseArm(model, rightHand, shootPitch, shootYaw, shootRoll);
        poseArm(model, !rightHand, supportPitch, supportYaw, rightHand ? -0.08F : 0.08F);
    }

    /**
     * Writes pitch, yaw and roll for one arm: field_178723_h when rightArm is true, otherwise
     * field_178724_i.
     */
    private static void poseArm(
            PlayerModel<PlayerEntity> model, boolean rightArm,
            float pitch, float yaw, float roll) {
        if (rightArm) {
            model.field_178723_h.field_78795_f = pitch;
            model.field_178723_h.field_78796_g = yaw;
            model.field_178723_h.field_78808_h = roll;
        } else {
            model.field_178724_i.field_78795_f = pitch;
            model.field_178724_i.field_78796_g = yaw;
            model.field_178724_i.field_78808_h = roll;
        }
    }
}
