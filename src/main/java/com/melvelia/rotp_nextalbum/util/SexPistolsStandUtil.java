package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.mod.JojoModUtil;
import com.melvelia.rotp_nextalbum.action.SexPistolsForcedTargetAction;
import com.melvelia.rotp_nextalbum.entity.SexPistolsEntity;
import com.melvelia.rotp_nextalbum.stand.SexPistolsStandType;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.RayTraceResult;

/**
 * Static helpers for Sex Pistols users, pistols and aiming; not instantiable.
 */
public final class SexPistolsStandUtil {
    private SexPistolsStandUtil() {}

    /**
     * True for an entity whose stand power has a stand of the Sex Pistols type.
     */
    public static boolean isSexPistolsUser(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        // Entities without the stand power capability fall back to null and count as non-users.
        IStandPower power = IStandPower.getStandPowerOptional(entity).orElse(null);
        // A power that is present but holds no stand counts as false, whatever type it reports.
        return power != null && power.hasPower() && SexPistolsStandType.isSexPistolsType(power.getType());
    }

    /**
     * A pistol is under remote control while it is manually steered or parked at a fixed remote
     * position away from its user.
     */
    public static boolean isSexPistolsRemoteControlState(@Nullable SexPistolsEntity pistol) {
        // A pistol failing func_70089_S never counts as remote-controlled, even while its control
        // flags are still set.
        return pistol != null && pistol.func_70089_S()
                && (pistol.isManuallyControlled() || pistol.isRemotePositionFixed());
    }

    /**
     * The entity whose eyes are used for aiming: the summoned pistol while it is manually
     * controlled, otherwise the user.
     */
    public static LivingEntity getAimLookSource(LivingEntity user, @Nullable IStandPower power) {
        if (power == null) {
            return user;
        }
        // A pistol that is only parked at a fixed position leaves the aim with the user; only
        // manual control moves it.
        if (power.getStandManifestation() instanceof SexPistolsEntity
                && ((SexPistolsEntity) power.getStandManifestation()).isManuallyControlled()) {
            return (SexPistolsEntity) power.getStandManifestation();
        }
        return user;
    }

    /**
     * What the forced-target action points at: the living entity or block hit by the look ray
     * from the aim source, up to SexPistolsForcedTargetAction.TARGET_RANGE. Stands, non-living
     * entities, the user and the aim source are looked through. A miss gives ActionTarget.EMPTY.
     */
    public static ActionTarget resolveForcedLookTarget(LivingEntity user, @Nullable IStandPower power) {
        // Guards callers that pass no user even though the parameter is not marked nullable.
        if (user == null) {
            return ActionTarget.EMPTY;
        }
        LivingEntity look = getAimLookSource(user, power);
        RayTraceResult ray = JojoModUtil.rayTrace(look, SexPistolsForcedTargetAction.TARGET_RANGE,
                entity -> isForcedTargetCandidate(entity, user, look), 0.15);
        // A null result and a miss both become ActionTarget.EMPTY, so callers test a single value.
        if (ray == null || ray.func_216346_c() == RayTraceResult.Type.MISS) {
            return ActionTarget.EMPTY;
        }
        return ActionTarget.fromRayTraceResult(ray);
    }

    private static boolean isForcedTargetCandidate(@Nullable Entity entity, LivingEntity user, LivingEntity look) {
        // Skipping the user and the aim source keeps the ray from stopping on the shooter's own
        // body or on the pistol it looks out of.
        return entity instanceof LivingEntity && entity.func_70089_S()
                && entity != user && entity != look
                && !(entity instanceof StandEntity);
    }
}
