/*
 * Picks what the aging action aims at: a ray trace from the grab look source, or from the user
 * when there is none, out to its pick range. The trace ignores dead entities, the source, the user
 * and the user's own stands, and a miss yields ActionTarget.EMPTY.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.mc.MCUtil;
import com.github.standobyte.jojo.util.mod.JojoModUtil;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.RayTraceResult;

public final class TheGratefulDeadAgingLook {
    private TheGratefulDeadAgingLook() {}

    public static ActionTarget resolve(LivingEntity user, IStandPower power) {
        LivingEntity lookSource = TheGratefulDeadGrabUtil.getLookSource(user, power);
        if (lookSource == null) {
            lookSource = user;
        }
        // Copied into an effectively final local so the lambda below can capture it.
        LivingEntity source = lookSource;
        RayTraceResult ray = JojoModUtil.rayTrace(source, MCUtil.getPickRange(source),
                entity -> entity != null && entity.func_70089_S()
                        && !entity.func_70028_i(source) && !entity.func_70028_i(user) && !isOwnStand(entity, user),
                0.15D);
        return ray == null ? ActionTarget.EMPTY : ActionTarget.fromRayTraceResult(ray);
    }

    private static boolean isOwnStand(Entity entity, LivingEntity user) {
        // equals is called on the user, so a stand whose user is null never counts as the user's
        // own.
        return entity instanceof StandEntity && user.equals(((StandEntity) entity).getUser());
    }
}
