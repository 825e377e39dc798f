/*
 * Static animation state, stepped once per client tick and read by renderers through getters that
 * take partial ticks. Each tick copies the current values into their prev twins, eases aim and
 * reload toward their targets, decays recoil and recomputes sway. addGunKick adds recoil impulses
 * between ticks. The getters blend each prev/current pair, except gunSway, which has no prev value
 * and is returned raw. When no player exists, everything is reset to zero.
 */
package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.NextAlbumConfig;
import com.melvelia.rotp_nextalbum.item.RevolverItem;
import com.melvelia.rotp_nextalbum.item.RevolverStats;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side smoothing for the revolver's aim posture, reload-grip posture,
 * recoil kick and sway, updated every client tick and interpolated per-frame.
 *
 * Sway is driven by how much the camera is turning per tick: whip the view around and the gun
 * lags behind and swings with it, then settles back once the view steadies. Because it's based
 * purely on the view-delta (not a sine wave), standing still produces zero idle sway. Aiming
 * tightens it down hard so ADS shots stay stable.
 */
@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RevolverClientAnim {

    /**
     * Each current value has a prev partner that is copied at the start of each tick, so the
     * getters can blend between the last two tick values.
     */
    private static float aimProgress, prevAimProgress;
    private static float reloadProgress, prevReloadProgress;
    private static float gunKick, prevGunKick;
    private static float gunLift, prevGunLift;
    /**
     * gunSway has no previous value. It decays each tick and is read without interpolation.
     */
    private static float gunSway;
    private static float swayPitch, swayYaw;
    private static float prevSwayPitch, prevSwayYaw;

    private RevolverClientAnim() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) {
            reset();
            return;
        }

        ItemStack stack = player.func_184614_ca();
        boolean holding = stack.func_77973_b() instanceof RevolverItem;

        // The copy must come before any update; otherwise prev equals current and frame
        // interpolation collapses to a jump once per tick.
        prevAimProgress = aimProgress;
        prevReloadProgress = reloadProgress;
        prevGunKick = gunKick;
        prevGunLift = gunLift;
        prevSwayPitch = swayPitch;
        prevSwayYaw = swayYaw;

        float aimTarget = 0.0f;
        float reloadTarget = 0.0f;
        if (holding) {
            boolean reloading = RevolverItem.isReloadMode(stack);
            boolean aiming = !reloading && RevolverItem.isActivelyAiming(player, stack);
            aimTarget = aiming ? 1.0f : 0.0f;
            reloadTarget = reloading ? 1.0f : 0.0f;
        }

        // Easing in is slower than easing out. Aiming from 0 goes 0.28, then 0.4816, and so on,
        // and the value snaps to the target once it is within 0.004.
        aimProgress += (aimTarget - aimProgress) * (aimTarget > aimProgress ? 0.28f : 0.34f);
        reloadProgress += (reloadTarget - reloadProgress) * (reloadTarget > reloadProgress ? 0.32f : 0.38f);
        if (Math.abs(aimProgress - aimTarget) < 0.004f) aimProgress = aimTarget;
        if (Math.abs(reloadProgress - reloadTarget) < 0.004f) reloadProgress = reloadTarget;

        // Recoil decays geometrically; for example, a kick of 0.28 drops to 0.2016 after one tick.
        // Kick and lift snap to zero below their thresholds, but sway keeps shrinking without a
        // snap.
        gunKick *= 0.72f;
        gunLift *= 0.68f;
        gunSway *= 0.78f;
        if (Math.abs(gunKick) < 0.0008f) gunKick = 0.0f;
        if (Math.abs(gunLift) < 0.02f) gunLift = 0.0f;

        if (holding && NextAlbumConfig.CLIENT.gunSway.get()) {
            // View-delta since last tick drives the sway (wrap-safe degrees).
            float pitchDelta = MathHelper.func_76142_g(player.field_70125_A - player.field_71155_g);
            float yawDelta = MathHelper.func_76142_g(player.field_70177_z - player.field_71154_f);
            // The effective sensitivity is the config value multiplied by the held revolver's own
            // swaySensitivity stat.
            float sens = NextAlbumConfig.CLIENT.gunSwaySensitivity.get().floatValue();
            if (stack.func_77973_b() instanceof RevolverItem) {
                sens *= ((RevolverItem) stack.func_77973_b()).getStats().swaySensitivity;
            }

            // Full aim multiplies sway by 0.38. For example, a 10° yaw turn at sensitivity 1
            // targets 10° from the hip but 3.8° while aiming. The results are then clamped to ±18°
            // pitch and ±22° yaw.
            float adsDamp = 1.0f - 0.62f * aimProgress;
            float swayPitchTarget = MathHelper.func_76131_a(pitchDelta * sens * adsDamp, -18.0f, 18.0f);
            float swayYawTarget = MathHelper.func_76131_a(yawDelta * sens * adsDamp, -22.0f, 22.0f);

            // Ease toward the target.
            swayPitch += (swayPitchTarget - swayPitch) * 0.42f;
            swayYaw += (swayYawTarget - swayYaw) * 0.42f;
        } else {
            // When the revolver is not held or sway is switched off, both angles shrink by 0.6
            // each tick toward rest.
            swayPitch *= 0.6f;
            swayYaw *= 0.6f;
        }
    }

    /**
     * Called once per shot. Full aim cuts the kick and lift to 0.55 of their value. For example,
     * visualRecoilKick 0.1 with a multiplier of 1 adds 0.055 while aiming and 0.1 from the hip.
     */
    public static void addGunKick(RevolverStats stats) {
        float recoilMul = NextAlbumConfig.getCommonConfigInstance(true).getRecoilMultiplier();
        float adsKick = 1.0f - 0.45f * aimProgress;
        gunKick += stats.visualRecoilKick * recoilMul * adsKick;
        gunLift += stats.visualRecoilLift * recoilMul * adsKick;
        // Small sideways kick in a random direction per shot.
        gunSway += (Minecraft.func_71410_x().field_71439_g != null
                && Minecraft.func_71410_x().field_71439_g.func_70681_au().nextBoolean() ? 1.0f : -1.0f)
                * (1.8f + 1.4f * (1.0f - aimProgress));
        // The clamps limit how far rapid shots can stack before the per-tick decay catches up.
        gunKick = MathHelper.func_76131_a(gunKick, 0.0f, 0.28f);
        gunLift = MathHelper.func_76131_a(gunLift, 0.0f, 18.0f);
        gunSway = MathHelper.func_76131_a(gunSway, -8.0f, 8.0f);
    }

    public static float getAimProgress(float partialTicks) {
        // Blends linearly from the previous tick value to the current one by partialTicks, which
        // runs from 0 to 1 within a tick.
        return MathHelper.func_219799_g(partialTicks, prevAimProgress, aimProgress);
    }

    public static float getReloadProgress(float partialTicks) {
        return MathHelper.func_219799_g(partialTicks, prevReloadProgress, reloadProgress);
    }

    public static float getGunKick(float partialTicks) {
        return MathHelper.func_219799_g(partialTicks, prevGunKick, gunKick);
    }

    public static float getGunLift(float partialTicks) {
        return MathHelper.func_219799_g(partialTicks, prevGunLift, gunLift);
    }

    public static float getGunSway() {
        return gunSway;
    }

    public static float getSwayPitch(float partialTicks) {
        return MathHelper.func_219799_g(partialTicks, prevSwayPitch, swayPitch);
    }

    public static float getSwayYaw(float partialTicks) {
        return MathHelper.func_219799_g(partialTicks, prevSwayYaw, swayYaw);
    }

    /**
     * Zeroing the current and prev values together means nothing left over from one world shows up
     * when a player next exists.
     */
    private static void reset() {
        aimProgress = prevAimProgress = 0.0f;
        reloadProgress = prevReloadProgress = 0.0f;
        gunKick = prevGunKick = 0.0f;
        gunLift = prevGunLift = 0.0f;
        gunSway = 0.0f;
        swayPitch = swayYaw = 0.0f;
        prevSwayPitch = prevSwayYaw = 0.0f;
    }
}
