/*
 * Keeps client-side smoking state and spawns the matching smoke particles. handleMouthSync stores
 * a per-entity mouth count, and tick reads it each client tick to emit a slow wisp from every
 * player whose count is positive. handleSmoke and spawnInhaleSmoke spawn one-off bursts in front
 * of the face. spawnInhaleSmoke shifts its point toward the hand in use and computes it from the
 * camera for the local first-person view. The stored counts are cleared whenever no world is
 * loaded.
 */
package com.melvelia.rotp_nextalbum.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.util.math.MathHelper;

/** 客户端吸烟状态（供渲染与粒子读取） */
public final class ClientCigaretteState {
    /**
     * Maps entity id to mouth count and holds only positive counts, since a sync of zero or below
     * removes the entry.
     */
    private static final Map<Integer, Integer> MOUTH_COUNTS = new HashMap<>();

    private ClientCigaretteState() {}

    public static void handleMouthSync(int entityId, int count) {
        if (count <= 0) {
            MOUTH_COUNTS.remove(entityId);
        } else {
            MOUTH_COUNTS.put(entityId, count);
        }
    }

    public static int getMouthCount(int entityId) {
        return MOUTH_COUNTS.getOrDefault(entityId, 0);
    }

    /** 咽入烟气时的粒子 */
    public static void handleSmoke(int entityId, int intensity) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            return;
        }
        net.minecraft.entity.Entity entity = mc.field_71441_e.func_73045_a(entityId);
        if (!(entity instanceof net.minecraft.entity.LivingEntity)) {
            return;
        }
        net.minecraft.entity.LivingEntity living = (net.minecraft.entity.LivingEntity) entity;
        net.minecraft.util.math.vector.Vector3d look = living.func_70040_Z();
        // The origin is the eye position pushed 0.35 blocks along the look vector, and particles
        // start 0.12 below it.
        net.minecraft.util.math.vector.Vector3d mouth = living.func_174824_e(1.0F).func_178787_e(look.func_186678_a(0.35D));
        // The particle count is a third of the intensity clamped to 4..28: intensity 30 gives 10,
        // 6 gives 4 and 120 gives 28. Spread also grows with intensity; 30 gives 0.04 + 0.024 =
        // 0.064.
        int count = Math.max(4, Math.min(28, intensity / 3));
        for (int i = 0; i < count; i++) {
            double spread = 0.04D + intensity * 0.0008D;
            mc.field_71441_e.func_195594_a(
                    net.minecraft.particles.ParticleTypes.field_218417_ae,
                    mouth.field_72450_a,
                    mouth.field_72448_b - 0.12D,
                    mouth.field_72449_c,
                    look.field_72450_a * 0.04D + (living.func_70681_au().nextDouble() - 0.5D) * spread,
                    0.02D + living.func_70681_au().nextDouble() * 0.04D,
                    look.field_72449_c * 0.04D + (living.func_70681_au().nextDouble() - 0.5D) * spread
            );
        }
    }

    /** 右键吸入时：口部薄烟 */
    public static void spawnInhaleSmoke(net.minecraft.entity.LivingEntity entity) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || entity == null) {
            return;
        }
        // Only the local player viewed in first person takes the camera-based branch; other
        // entities, and the local player in other views, use body yaw.
        boolean firstPerson = entity == mc.field_71439_g
                && mc.field_71474_y.func_243230_g() == PointOfView.FIRST_PERSON;
        if (firstPerson) {
            net.minecraft.util.math.vector.Vector3d eye = entity.func_174824_e(1.0F);
            float yawRad = entity.field_70177_z * ((float) Math.PI / 180F);
            float pitchRad = entity.field_70125_A * ((float) Math.PI / 180F);
            // Look and right vectors come from yaw and pitch. At yaw 0 and pitch 0, look is (0, 0,
            // 1) and right is (-1, 0), so with dir 1 the point sits at eye x - 0.22.
            double lookX = -MathHelper.func_76126_a(yawRad) * MathHelper.func_76134_b(pitchRad);
            double lookY = -MathHelper.func_76126_a(pitchRad);
            double lookZ = MathHelper.func_76134_b(yawRad) * MathHelper.func_76134_b(pitchRad);
            double rightX = -MathHelper.func_76134_b(yawRad);
            double rightZ = -MathHelper.func_76126_a(yawRad);
            double handOffset = 0.22D;
            // dir is 1 for a right primary hand and -1 for a left one, flipped when the active
            // hand is the off hand, so the offset follows the hand in use.
            int dir = entity.func_184591_cq() == net.minecraft.util.HandSide.RIGHT ? 1 : -1;
            if (entity.func_184600_cs() == net.minecraft.util.Hand.OFF_HAND) {
                dir = -dir;
            }
            double x = eye.field_72450_a + lookX * 0.45D + rightX * dir * handOffset;
            double y = eye.field_72448_b + lookY * 0.45D - 0.12D;
            double z = eye.field_72449_c + lookZ * 0.45D + rightZ * dir * handOffset;
            for (int i = 0; i < 2; i++) {
                mc.field_71441_e.func_195594_a(
                        net.minecraft.particles.ParticleTypes.field_197601_L,
                        x,
                        y,
                        z,
                        (entity.func_70681_au().nextDouble() - 0.5D) * 0.02D,
                        (entity.func_70681_au().nextDouble() - 0.5D) * 0.05D,
                        (entity.func_70681_au().nextDouble() - 0.5D) * 0.02D
                );
            }
            return;
        }
        float bodyYawRad = entity.field_70761_aq * ((float) Math.PI / 180F);
        double lookX = -MathHelper.func_76126_a(bodyYawRad);
        double lookZ = MathHelper.func_76134_b(bodyYawRad);
        double rightX = -MathHelper.func_76134_b(bodyYawRad);
        double rightZ = -MathHelper.func_76126_a(bodyYawRad);
        double mouthOffsetForward = 0.55D;
        double mouthOffsetY = 0.18D;
        // Here the hand offset is negative and smaller than the first-person 0.22, so the point
        // shifts slightly the other way.
        double handOffset = -0.08D;
        int dir = entity.func_184591_cq() == net.minecraft.util.HandSide.RIGHT ? 1 : -1;
        if (entity.func_184600_cs() == net.minecraft.util.Hand.OFF_HAND) {
            dir = -dir;
        }
        double x = entity.func_226277_ct_() + lookX * mouthOffsetForward + rightX * dir * handOffset;
        // The height is eye level minus 0.18 and ignores pitch, since only body yaw drives this
        // branch.
        double y = entity.func_226280_cw_() - mouthOffsetY;
        double z = entity.func_226281_cx_() + lookZ * mouthOffsetForward + rightZ * dir * handOffset;
        for (int i = 0; i < 2; i++) {
            mc.field_71441_e.func_195594_a(
                    net.minecraft.particles.ParticleTypes.field_197601_L,
                    x,
                    y,
                    z,
                    (entity.func_70681_au().nextDouble() - 0.5D) * 0.04D,
                    (entity.func_70681_au().nextDouble() - 0.5D) * 0.08D,
                    (entity.func_70681_au().nextDouble() - 0.5D) * 0.04D
            );
        }
    }

    /** 持续粒子（叼在嘴里有烟丝挂起） */
    public static void tick() {
        Minecraft mc = Minecraft.func_71410_x();
        // With no world loaded the counts no longer apply, so they are cleared.
        if (mc.field_71441_e == null) {
            clear();
            return;
        }
        for (net.minecraft.entity.player.PlayerEntity player : mc.field_71441_e.func_217369_A()) {
            int count = getMouthCount(player.func_145782_y());
            if (count <= 0) {
                continue;
            }
            // Age modulo 15 limits each smoking player to one wisp every 15 ticks, and each
            // player's timing is set by their own age.
            if (player.field_70173_aa % 15 != 0) {
                continue;
            }
            net.minecraft.util.math.vector.Vector3d look = player.func_70040_Z();
            // The wisp starts 0.28 forward and 0.18 below eye level, drifting slightly along the
            // look direction and upward at 0.015.
            net.minecraft.util.math.vector.Vector3d mouth = player.func_174824_e(1.0F).func_178787_e(look.func_186678_a(0.28D));
            mc.field_71441_e.func_195594_a(
                    net.minecraft.particles.ParticleTypes.field_197601_L,
                    mouth.field_72450_a,
                    mouth.field_72448_b - 0.18D,
                    mouth.field_72449_c,
                    look.field_72450_a * 0.01D,
                    0.015D,
                    look.field_72449_c * 0.01D
            );
        }
    }

    public static void clear() {
        MOUTH_COUNTS.clear();
    }
}
