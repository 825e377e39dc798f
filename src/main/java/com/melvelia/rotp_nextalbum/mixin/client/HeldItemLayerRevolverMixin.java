/*
 * Before the held-item layer draws a revolver stack held by a player, nudges and rotates the
 * matrix to blend three poses: hip, aim and reload. The local player's weights come from eased
 * progress in RevolverClientAnim. Other players' weights come from the stack's aiming and reload
 * flags. Non-players and other stacks are drawn unchanged.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.client.RevolverClientAnim;
import com.melvelia.rotp_nextalbum.item.RevolverItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.vector.Vector3f;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HeldItemLayer.class)
public abstract class HeldItemLayerRevolverMixin {

    @Inject(method = "renderArmWithItem", at = @At("HEAD"))
    private void rotpNextAlbum$revolverHeldPose(
            LivingEntity livingEntity,
            ItemStack stack,
            ItemCameraTransforms.TransformType transformType,
            HandSide arm,
            MatrixStack matrixStack,
            IRenderTypeBuffer buffer,
            int combinedLight,
            CallbackInfo ci) {
        if (stack.func_190926_b() || !(stack.func_77973_b() instanceof RevolverItem)) {
            return;
        }
        if (!(livingEntity instanceof PlayerEntity)) {
            return;
        }
        PlayerEntity player = (PlayerEntity) livingEntity;
        // This is an identity check, so the adjustment applies only when this stack is the exact
        // object returned by func_184614_ca; any other revolver stack drawn by this layer is left
        // untouched.
        if (player.func_184614_ca() != stack) {
            return;
        }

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
        // 조준도 재장전도 아닐 때의 기본 홀드 자세 비중
        float hip = 1.0F - ads;
        // The hip share fades as reload rises. Example: ads 0.5 and reload 0.5 give hip 0.5 and
        // reloadHip 0.25, so y = -0.01 + 0.02 + 0.03 = 0.04 and z = -0.01 + 0.04 - 0.01 = 0.02.
        float reloadHip = hip * (1.0F - reload);
        matrixStack.func_227861_a_(
                0.0D,
                -0.04D * reloadHip + 0.04D * ads + 0.06D * reload,
                -0.04D * reloadHip + 0.08D * ads + -0.02D * reload);
        // The three angles scale linearly with the weights. At full reload with ads 0 they are 14,
        // 4 and 3. At full aim with no reload, the first is -2 and the other two are 0.
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-2.0F * ads + 14.0F * reload));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(4.0F * reload));
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(3.0F * reload));
    }
}
