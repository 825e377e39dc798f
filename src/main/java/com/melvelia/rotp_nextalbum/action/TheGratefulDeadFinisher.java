/*
 * A heavy finisher punch. While aiming, it can keep the stand at its default rotation when
 * TheGratefulDeadGrabUtil says the target should be ignored. Each entity hit is rebuilt as a
 * GratefulDeadHeavyPunch that keeps the parent's punch values. It then adds 60-degree knockback
 * yaw, disableBlocking(0.6F) and a sweeping attack at half damage.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandEntityHeavyAttack;
import com.github.standobyte.jojo.action.stand.punch.StandEntityPunch;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.entity.stand.StandPose;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.github.standobyte.jojo.util.mc.damage.StandEntityDamageSource;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/**
 * 死霸装的收尾重拳（Finisher）动作。
 */
public class TheGratefulDeadFinisher extends StandEntityHeavyAttack {
    // 收尾动作的攻击姿态。
    public static final StandPose HEAVY_ATTACK_FINISHER = new StandPose("finisher");
    /**
     * Built on first use and then reused.
     */
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(() ->
            new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_finisher.png"));

    public TheGratefulDeadFinisher(StandEntityHeavyAttack.Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(IStandPower power) {
        return iconTexture.get();
    }

    @Override
    public void rotateStandTowardsTarget(StandEntity standEntity, ActionTarget target,
                                         StandEntityTask task) {
        // 需要忽略瞄准目标时保持替身默认朝向。
        if (TheGratefulDeadGrabUtil.shouldIgnoreAimAtTarget(standEntity, target)) {
            standEntity.defaultRotation();
            // Returning here skips the parent's rotation toward the target entirely.
            return;
        }
        super.rotateStandTowardsTarget(standEntity, target, task);
    }

    @Override
    public StandEntityPunch punchEntity(StandEntity stand, Entity target, StandEntityDamageSource dmgSource) {
        // 继承原重拳数值，再追加横扫。
        StandEntityPunch punchProperties = super.punchEntity(stand, target, dmgSource);
        // The parent punch is computed only to copy its values into the new GratefulDeadHeavyPunch
        // that is returned. Sweep damage is half the copied damage, so 12 damage sweeps for 6,
        // with sweep arguments 0.5, 0 and 0.5.
        return new TheGratefulDeadHeavyAttack.GratefulDeadHeavyPunch(stand, target, dmgSource)
                .copyProperties(punchProperties)
                .knockbackYRotDeg(60)
                .disableBlocking(0.6F)
                .sweepingAttack(0.5, 0, 0.5, punchProperties.getDamage() * 0.5F);
    }
}
