/*
 * Chooses the living entity a look source is aiming at. It considers entities within 128 blocks
 * that pass isAimCandidate, keeps those inside a 50-degree cone around the look direction with a
 * clear visual line of sight, and returns the one best aligned with the look, preferring the
 * nearer one on near-ties. The user-and-power overload only obtains the aim look source from
 * SexPistolsStandUtil and delegates.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.SexPistolsEntity;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public final class SexPistolsAimUtil {
    public static final double AIM_MAX_DISTANCE = 128.0D;

    // Living things within this cone around the look direction can be picked as the target.
    public static final double AIM_FOV_HALF_ANGLE_DEG = 50.0D;
    /**
     * This is the cosine of the half-angle, about 0.643. A candidate 30 degrees off the look
     * direction (dot about 0.866) passes, and one 60 degrees off (dot 0.5) does not.
     */
    private static final double AIM_FOV_MIN_DOT = Math.cos(Math.toRadians(AIM_FOV_HALF_ANGLE_DEG));

    private SexPistolsAimUtil() {}

    @Nullable
    public static LivingEntity findAimTarget(LivingEntity user, IStandPower power) {
        return findAimTarget(SexPistolsStandUtil.getAimLookSource(user, power), user);
    }

    @Nullable
    public static LivingEntity findAimTarget(LivingEntity lookSource, LivingEntity owner) {
        if (lookSource == null || lookSource.field_70170_p == null) {
            return null;
        }

        World world = lookSource.field_70170_p;

        Vector3d eye = lookSource.func_174824_e(1.0F);
        Vector3d look = lookSource.func_70040_Z();
        // A zero-length look vector cannot be normalised, so no target is returned.
        if (look.func_189985_c() <= 1.0E-6D) {
            return null;
        }
        look = look.func_72432_b();

        // The search box grows the look source's box by 128 in every direction; its corners reach
        // beyond 128, which the distance check below trims.
        AxisAlignedBB box = lookSource.func_174813_aQ().func_186662_g(AIM_MAX_DISTANCE);

        // Score every living entity in range/FOV and pick the one closest to the
        // look direction. Stands, spectators, the dead, ourselves and the owner's own
        // Sex Pistols are excluded.
        LivingEntity best = null;
        double bestDot = AIM_FOV_MIN_DOT;
        double bestDist = Double.MAX_VALUE;

        for (LivingEntity candidate : world.func_175647_a(LivingEntity.class, box,
                entity -> isAimCandidate(owner, lookSource, entity))) {
            Vector3d center = candidate.func_174813_aQ().func_189972_c();
            Vector3d toCandidate = center.func_178788_d(eye);
            double dist = toCandidate.func_72433_c();
            // Candidates nearer than 0.4 are skipped, which also keeps the division by dist away
            // from zero.
            if (dist < 0.4D || dist > AIM_MAX_DISTANCE) {
                continue;
            }

            // Dividing by dist normalises the offset, so the dot product is the cosine of the
            // angle to the look direction.
            double dot = toCandidate.func_186678_a(1.0D / dist).func_72430_b(look);
            if (dot < AIM_FOV_MIN_DOT) {
                continue;
            }

            // The ray runs from the eye to the candidate's box center. Any visual block hit
            // rejects the candidate, and fluids are ignored.
            if (!hasLineOfSight(world, lookSource, eye, center)) {
                continue;
            }

            // Prefer the candidate most aligned with the look direction; break near-ties
            // (e.g. two targets ~collinear) by choosing the nearer one.
            if (dot > bestDot + 1.0E-4D || (Math.abs(dot - bestDot) <= 1.0E-4D && dist < bestDist)) {
                bestDot = dot;
                bestDist = dist;
                best = candidate;
            }
        }

        return best;
    }

    private static boolean isAimCandidate(LivingEntity owner, LivingEntity lookSource, LivingEntity entity) {
        // Dead entities, the owner and the look source itself are rejected first.
        if (entity == null || !entity.func_70089_S() || entity == owner || entity == lookSource) {
            return false;
        }
        if (entity instanceof StandEntity) {
            return false;
        }
        if (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_175149_v()) {
            return false;
        }
        // Never target Sex Pistols belonging to the owner.
        return !(entity instanceof SexPistolsEntity) || ((SexPistolsEntity) entity).getUser() != owner;
    }

    private static boolean hasLineOfSight(World world, LivingEntity lookSource, Vector3d start, Vector3d end) {
        RayTraceResult result = world.func_217299_a(new RayTraceContext(
                start,
                end,
                RayTraceContext.BlockMode.VISUAL,
                RayTraceContext.FluidMode.NONE,
                lookSource));
        return result.func_216346_c() == RayTraceResult.Type.MISS;
    }
}
