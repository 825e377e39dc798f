/*
 * Computes where the rod tip sits in the local player's first-person view, interpolated to the
 * render frame. It returns null unless the owner is the local player, the camera is in first
 * person and the player is the camera entity. Otherwise it builds look, right and up axes from the
 * interpolated pitch and yaw. It then offsets the interpolated eye position along those axes,
 * pulling the offsets in during an arm swing.
 */
package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.init.InitItems;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;

/**
 * 客户端第一人称位置计算。
 *
 * <p>返回 null 表示当前不是本地玩家的第一人称视角。
 */
public final class BeachBoyClientRodTips {
    /**
     * Resting offsets in blocks along the right, up and look axes from the eye; the right offset's
     * sign is chosen per hand below.
     */
    public static final double FIRST_PERSON_SIDE = 0.05D;
    public static final double FIRST_PERSON_UP = 0.22D;
    public static final double FIRST_PERSON_FORWARD = 0.36D;

    private BeachBoyClientRodTips() {}

    @Nullable
    public static Vector3d tryFirstPerson(LivingEntity owner, float partialTicks) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || owner != mc.field_71439_g) {
            return null;
        }
        if (mc.field_71474_y.func_243230_g() == null || !mc.field_71474_y.func_243230_g().func_243192_a() || mc.func_175606_aa() != mc.field_71439_g) {
            return null;
        }

        PlayerEntity player = mc.field_71439_g;
        // The sign is 1 for a right main hand and -1 for a left one. It is flipped when the rod is
        // held only in the offhand, so the tip follows the hand that holds it.
        int side = player.func_184591_cq() == HandSide.RIGHT ? 1 : -1;
        if (player.func_184592_cb().func_77973_b() == InitItems.BEACH_BOY_ROD.get()
                && player.func_184614_ca().func_77973_b() != InitItems.BEACH_BOY_ROD.get()) {
            side = -side;
        }

        float pitch = MathHelper.func_219799_g(partialTicks, player.field_70127_C, player.field_70125_A);
        float yaw = MathHelper.func_219799_g(partialTicks, player.field_70126_B, player.field_70177_z);
        Vector3d look = Vector3d.func_189986_a(pitch, yaw);
        // Horizontal perpendicular of look, (-z, 0, x); it shrinks to zero when looking straight
        // up or down, so the fallback rebuilds it from yaw + 90.
        Vector3d right = new Vector3d(-look.field_72449_c, 0.0D, look.field_72450_a);
        if (right.func_189985_c() < 1.0E-6D) {
            right = Vector3d.func_189986_a(0.0F, yaw + 90.0F);
        }
        right = right.func_72432_b();
        // right × look gives an up axis perpendicular to both; a near-zero result falls back to
        // world up.
        Vector3d up = right.func_72431_c(look);
        if (up.func_189985_c() < 1.0E-6D) {
            up = new Vector3d(0.0D, 1.0D, 0.0D);
        }
        else {
            up = up.func_72432_b();
        }

        float swing = player.func_70678_g(partialTicks);
        // sin(sqrt(swing)·π) peaks at 1 when swing is 0.25 and returns to 0 at 1. At the peak, up
        // is 0.22 − 0.18 = 0.04, forward is 0.36 − 0.08 = 0.28 and side is 0.05 × 0.75 = 0.0375.
        float swingPow = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
        double sideOff = FIRST_PERSON_SIDE * side * (1.0D - 0.25D * swingPow);
        double upOff = FIRST_PERSON_UP - 0.18D * swingPow;
        double forwardOff = FIRST_PERSON_FORWARD - 0.08D * swingPow;

        // Eye position is interpolated between the last and current tick plus eye height, so the
        // tip moves smoothly between frames.
        Vector3d eye = new Vector3d(
                MathHelper.func_219803_d(partialTicks, player.field_70169_q, player.func_226277_ct_()),
                MathHelper.func_219803_d(partialTicks, player.field_70167_r, player.func_226278_cu_()) + player.func_70047_e(),
                MathHelper.func_219803_d(partialTicks, player.field_70166_s, player.func_226281_cx_()));
        return eye.func_178787_e(look.func_186678_a(forwardOff)).func_178787_e(right.func_186678_a(sideOff)).func_178787_e(up.func_186678_a(upOff));
    }
}
