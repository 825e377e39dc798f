/*
 * Heavy punch that can skip aiming at a grab target and that ends an entity grab when it lands.
 * punchEntity wraps the parent's punch in GratefulDeadHeavyPunch and copies its properties. That
 * punch's onAttack, once the parent's attack is not cancelled, calls
 * markAgingInjectAndReleaseGrab. That call marks the current task with an AgingInjectFlag and then
 * releases the grab.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandEntityHeavyAttack;
import com.github.standobyte.jojo.action.stand.punch.StandEntityPunch;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.github.standobyte.jojo.util.mc.damage.StandEntityDamageSource;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class TheGratefulDeadHeavyAttack extends StandEntityHeavyAttack {
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(
        () -> new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_heavy_punch.png")
    );

    public TheGratefulDeadHeavyAttack(StandEntityHeavyAttack.Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(IStandPower power) {
        return iconTexture.get();
    }

    @Override
    public void rotateStandTowardsTarget(StandEntity standEntity, ActionTarget target, StandEntityTask task) {
        // When shouldIgnoreAimAtTarget agrees, the stand keeps its default rotation instead of
        // turning toward the target.
        if (TheGratefulDeadGrabUtil.shouldIgnoreAimAtTarget(standEntity, target)) {
            standEntity.defaultRotation();
            return;
        }
        super.rotateStandTowardsTarget(standEntity, target, task);
    }

    @Override
    public StandEntityPunch punchEntity(StandEntity stand, Entity target, StandEntityDamageSource dmgSource) {
        // The parent's punch is built first so that copyProperties can carry its configured values
        // onto the subclass instance.
        StandEntityPunch vanilla = super.punchEntity(stand, target, dmgSource);
        return new GratefulDeadHeavyPunch(stand, target, dmgSource).copyProperties(vanilla);
    }

    /**
     * Does nothing unless the user's grab effect holds an entity, so block grabs are left alone.
     * The flag is pushed only when absent, so repeated hits keep a single flag. The grab is
     * released even when the stand has no current task.
     */
    public static void markAgingInjectAndReleaseGrab(StandEntity stand) {
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findByUser(stand.getUser());
        if (grab == null || !grab.isGrabbingEntity()) {
            return;
        }
        stand.getCurrentTask().ifPresent(task -> {
            if (task.getAdditionalData().isEmpty(TheGratefulDeadAgingInjectAction.AgingInjectFlag.class)) {
                task.getAdditionalData().push(
                    TheGratefulDeadAgingInjectAction.AgingInjectFlag.class,
                    new TheGratefulDeadAgingInjectAction.AgingInjectFlag()
                );
            }
        });
        grab.releaseGrab();
    }

    public static class GratefulDeadHeavyPunch extends StandEntityHeavyAttack.HeavyPunchInstance {
        public GratefulDeadHeavyPunch(StandEntity stand, Entity target, StandEntityDamageSource dmgSource) {
            super(stand, target, dmgSource);
        }

        @Override
        protected boolean onAttack(StandEntity stand, Entity target, StandEntityDamageSource dmgSource, float damage) {
            // Runs only when the parent's onAttack did not cancel the hit.
            boolean cancel = super.onAttack(stand, target, dmgSource, damage);
            if (!cancel) {
                markAgingInjectAndReleaseGrab(stand);
            }
            return cancel;
        }
    }
}
