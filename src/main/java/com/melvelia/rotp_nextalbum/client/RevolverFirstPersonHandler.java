/*
 * Replaces the first-person hand render whenever the main hand holds a RevolverItem. It cancels
 * the normal event, builds its own transform on the event's matrix stack and draws the item
 * through the vanilla first-person renderer. onRenderHand pushes the stack and applies the base
 * hand offset and equip tilt. It then calls the helpers in a fixed order (swing, bobbing, look
 * sway, hip/ADS/reload blend, recoil), each multiplying onto the frame left by the previous one,
 * and pops the stack at the end. Aim, reload, sway and recoil values come from RevolverClientAnim,
 * and offsets come from RevolverDisplay.
 */
package com.melvelia.rotp_nextalbum.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.NextAlbumConfig;
import com.melvelia.rotp_nextalbum.item.RevolverItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.FirstPersonRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RevolverFirstPersonHandler {
    private RevolverFirstPersonHandler() {
    }

    /**
     * Runs at HIGH priority, ahead of normal-priority listeners, so the cancellation is set before
     * they run.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        // With no player, or a spectator or invisible player, the event is left alone and the
        // normal hand render happens.
        if (player == null || player.func_175149_v() || player.func_82150_aj()) {
            return;
        }

        ItemStack main = player.func_184614_ca();
        if (!(main.func_77973_b() instanceof RevolverItem)) {
            return;
        }

        // With a revolver in the main hand, the off-hand pass is cancelled outright, so nothing is
        // drawn in the off hand.
        if (event.getHand() == Hand.OFF_HAND) {
            event.setCanceled(true);
            return;
        }

        // Usamos o mesmo transform de primeira pessoa do vanilla, mas evitamos o
        // FirstPersonRenderer decidir esconder/trocar o item enquanto a arma está
        // sendo usada/recarregada. O cancelamento acontece depois dos nossos checks.
        event.setCanceled(true);

        boolean rightHand = player.func_184591_cq() == HandSide.RIGHT;
        // s mirrors the X offsets and most yaw and roll rotations for a left main arm; pitch and
        // vertical offsets are not multiplied by it.
        float s = rightHand ? 1F : -1F;
        float pt = event.getPartialTicks();
        float aim = RevolverClientAnim.getAimProgress(pt);
        float reload = RevolverClientAnim.getReloadProgress(pt);

        float equip = event.getEquipProgress();
        float swing = event.getSwingProgress();
        MatrixStack matrix = event.getMatrixStack();
        IRenderTypeBuffer buffers = event.getBuffers();
        int light = event.getLight();

        // This push is matched by the pop at the end of the method, so none of these transforms
        // leak into later rendering.
        matrix.func_227860_a_();

        // Mesmo centro do braço/item vanilla: sobe a arma para encostar na mão.
        matrix.func_227861_a_(RevolverDisplay.VANILLA_HAND_X * s,
                RevolverDisplay.VANILLA_HAND_Y + equip * RevolverDisplay.EQUIP_Y,
                RevolverDisplay.VANILLA_HAND_Z);
        // At equip 0 the gun sits at the vanilla hand centre; at equip 1 it drops by 0.60 (Y =
        // -1.12) and pitches -50 degrees.
        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(equip * RevolverDisplay.EQUIP_PITCH));

        // Each call multiplies onto the current matrix, so later rotations turn about axes already
        // moved by earlier ones; reordering these calls changes the final pose.
        applyVanillaSwing(matrix, swing, s);
        applyBobbing(matrix, player, pt, aim);
        applyLookSway(matrix, pt, s);
        applyHipAdsReload(matrix, aim, reload, s);
        applyVisualRecoil(matrix, pt, s);

        ItemCameraTransforms.TransformType type = rightHand
                ? ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
                : ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND;
        FirstPersonRenderer renderer = mc.func_175597_ag();
        // The boolean is true for a left main arm, so the renderer draws the item left-handed.
        renderer.func_228397_a_(player, main, type, !rightHand, matrix, buffers, light);

        matrix.func_227865_b_();
    }

    private static void applyVanillaSwing(MatrixStack matrix, float swing, float s) {
        // A near-zero swing skips all four rotations.
        if (swing <= 0.001F) {
            return;
        }

        // Both curves return to 0 at swing 1. At swing 0.25, sin(0.0625π) ≈ 0.195 while sin(0.5π)
        // = 1, so the square-root term peaks early in the swing.
        float swingSquared = MathHelper.func_76126_a(swing * swing * (float) Math.PI);
        float swingSqrt = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);

        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(swingSqrt * -20F * s));
        matrix.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(swingSqrt * -20F * s));
        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(swingSqrt * -80F));
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(swingSquared * -45F * s));
    }

    private static void applyBobbing(MatrixStack matrix, ClientPlayerEntity player, float pt, float aim) {
        // Honours the view-bobbing option; with it off, neither walk bob nor idle breathing is
        // applied.
        if (!Minecraft.func_71410_x().field_71474_y.field_74336_f) {
            return;
        }

        float distanceDelta = player.field_70140_Q - player.field_70141_P;
        // Walked distance is interpolated between ticks with pt and negated; it sets the phase of
        // the sine and cosine bob terms below.
        float distance = -(player.field_70140_Q + distanceDelta * pt);
        float tilt = MathHelper.func_219799_g(pt, player.field_71107_bF, player.field_71109_bG);
        // At full aim the bob drops by 82%, and sprinting scales it by 1.15 instead of 0.85. Full
        // aim while sprinting gives 0.18 × 1.15 = 0.207.
        float strength = (1F - aim * 0.82F) * (player.func_70051_ag() ? 1.15F : 0.85F);

        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(
                -Math.abs(MathHelper.func_76134_b(distance * (float) Math.PI - 0.2F) * tilt) * 5F * strength));
        matrix.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(
                -(MathHelper.func_76126_a(distance * (float) Math.PI) * tilt) * 3F * strength));
        matrix.func_227861_a_(
                -(MathHelper.func_76126_a(distance * (float) Math.PI) * tilt) * 0.35F * strength,
                -Math.abs(MathHelper.func_76134_b(distance * (float) Math.PI) * tilt) * 0.35F * strength,
                0.0D);

        // Idle breathing sutil, reduzido durante a mira.
        float time = player.field_70173_aa + pt;
        // Breathing adds a ±0.008 vertical drift, cut to 30% at full aim, plus a ±0.35° roll that
        // reaches zero at full aim.
        matrix.func_227861_a_(0D, MathHelper.func_76126_a(time * 0.09F) * 0.008F * (1F - aim * 0.70F), 0D);
        matrix.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(MathHelper.func_76134_b(time * 0.07F) * 0.35F * (1F - aim)));
    }

    private static void applyLookSway(MatrixStack matrix, float pt, float s) {
        // When the config toggle is off, the gun does not follow view rotation at all.
        if (!NextAlbumConfig.CLIENT.gunSway.get()) {
            return;
        }

        float pitch = RevolverClientAnim.getSwayPitch(pt);
        float yaw = RevolverClientAnim.getSwayYaw(pt);

        // Pivot próximo da mão/braço: a arma acompanha a rotação sem parecer orbitar ao redor do personagem.
        matrix.func_227861_a_(0D, -0.22D, 0.18D);
        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(pitch));
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(yaw * s));
        // Roll is a fixed fraction of yaw and, unlike the yaw itself, is not mirrored by s.
        matrix.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(yaw * 0.22F));
        // Undoes the pivot offset exactly; changing one translation without the other would shift
        // the gun permanently.
        matrix.func_227861_a_(0D, 0.22D, -0.18D);
    }

    /**
     * Transições finais do Álbum: quadril -> ADS -> quadril/recarga.
     * Os valores são somados ao mesmo sistema do equip/bobbing. Ajustes finos ficam em RevolverDisplay.
     */
    private static void applyHipAdsReload(MatrixStack matrix, float aim, float reload, float s) {
        // Reload suppresses aim through the (1 − reload) factor, and hipW takes the rest. Aim 1
        // with reload 0 gives the pure ADS pose. Aim 0.5 with reload 0 gives hipW = adsT = 0.5, so
        // X = (−0.04·0.5 − 0.22·0.5)·s = −0.13·s.
        float adsT = smoothStep(aim) * (1F - reload);
        float hipW = (1F - adsT) * (1F - reload);
        // reloadT uses the eased curve while hipW uses raw reload. Reload 0.25 gives hipW 0.75 and
        // reloadT ≈ 0.156; reload 1 gives the pure reload pose.
        float reloadT = smoothStep(reload);

        matrix.func_227861_a_((RevolverDisplay.HIP_X * hipW + RevolverDisplay.ADS_X * adsT + RevolverDisplay.RELOAD_X * reloadT) * s,
                RevolverDisplay.HIP_Y * hipW + RevolverDisplay.ADS_Y * adsT + RevolverDisplay.RELOAD_Y * reloadT,
                RevolverDisplay.HIP_Z * hipW + RevolverDisplay.ADS_Z * adsT + RevolverDisplay.RELOAD_Z * reloadT);

        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(
                RevolverDisplay.HIP_PITCH * hipW + RevolverDisplay.ADS_PITCH * adsT + RevolverDisplay.RELOAD_PITCH * reloadT));
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(
                (RevolverDisplay.HIP_YAW * hipW + RevolverDisplay.ADS_YAW * adsT + RevolverDisplay.RELOAD_YAW * reloadT) * s));
        matrix.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(
                (RevolverDisplay.HIP_ROLL * hipW + RevolverDisplay.ADS_ROLL * adsT + RevolverDisplay.RELOAD_ROLL * reloadT) * s));
    }

    private static void applyVisualRecoil(MatrixStack matrix, float pt, float s) {
        float kick = RevolverClientAnim.getGunKick(pt);
        float lift = RevolverClientAnim.getGunLift(pt);
        float torsionSway = RevolverClientAnim.getGunSway();
        // When kick, lift and torsion sway are all below their thresholds, no recoil transform is
        // applied.
        if (kick <= 0.0005F && Math.abs(lift) < 0.05F && Math.abs(torsionSway) < 0.05F) {
            return;
        }

        // Pivot perto da mão: o recuo gira a arma em torno da empunhadura.
        double pivotY = 0.12D;
        double pivotZ = 0.12D;
        // Kick is a plain Z translation applied before the pivot, so it shifts the whole gun
        // rather than rotating it.
        matrix.func_227861_a_(0D, 0D, kick);
        matrix.func_227861_a_(0D, pivotY, pivotZ);

        // Sistema local do item em primeira pessoa: torção lateral, rolamento e levantamento do cano.
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(torsionSway * s));
        matrix.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(torsionSway * 0.65F * s));
        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(lift));
        // Mirrors the pivot translation done before the rotations, so the rotations turn the gun
        // about the grip without moving its base.
        matrix.func_227861_a_(0D, -pivotY, -pivotZ);
    }

    private static float smoothStep(float t) {
        // Clamps to [0, 1], then eases as 3t² − 2t³: 0 → 0, 0.25 → 0.156, 0.5 → 0.5, 1 → 1.
        t = MathHelper.func_76131_a(t, 0F, 1F);
        return t * t * (3F - 2F * t);
    }
}
