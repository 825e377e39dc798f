/*
 * Adds a single aging boost to a stand heavy punch. It is offered only while the stand's current
 * task is a StandEntityHeavyAttack. It is allowed outright for finishers or while the user holds a
 * living entity. Otherwise it needs an AgingInjectFlag on the task, or on the client an answer
 * from ClientGrabState. Once attached, standPerform and standTickRecovery both call
 * tryApplyAgingInject, which marks the task with AgingInjectTriggeredFlag so the boost lands at
 * most once per task. On the server the boost goes to the grabbed entity, or else the task's
 * entity target, after TheGratefulDeadGrabUtil maps it to the creature that actually ages.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.action.stand.StandEntityActionModifier;
import com.github.standobyte.jojo.action.stand.StandEntityHeavyAttack;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.client.ClientGrabState;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.util.AgingApplyMode;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * 在重击任务中追加的一段老化推进。
 */
public class TheGratefulDeadAgingInjectAction extends StandEntityActionModifier {
    /** 追加的老化推进量。 */
    public static final float AGING_INJECT_AMOUNT = 0.52F;

    /**
     * Built on first use and then reused for every call on this instance.
     */
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(() ->
            new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_aging_inject.png"));

    /** 标记当前任务允许追加老化推进。 */
    public static class AgingInjectFlag {}

    /** 防止同一个 StandEntityTask 在不同 tick 阶段重复结算。 */
    public static class AgingInjectTriggeredFlag {}

    public TheGratefulDeadAgingInjectAction(StandAction.Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(IStandPower power) {
        return iconTexture.get();
    }

    @Override
    public boolean isUnlocked(IStandPower power) {
        return true;
    }

    /**
     * No target is required because the target comes from the heavy punch task.
     */
    public TargetRequirement getTargetRequirement() {
        return TargetRequirement.NONE;
    }

    @Override
    protected ActionConditionResult checkSpecificConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        // The stand must be manifested as a StandEntity, since every later check reads its current
        // task.
        if (!(power.getStandManifestation() instanceof StandEntity)) {
            return ActionConditionResult.NEGATIVE;
        }
        StandEntity stand = (StandEntity) power.getStandManifestation();
        // Any task other than a heavy attack, or no task at all, rejects the modifier.
        if (!isHeavyPunchTask(stand)) {
            return ActionConditionResult.NEGATIVE;
        }
        // A plain heavy punch with no held living target passes only if its task already carries
        // AgingInjectFlag. Failing that, where the user's world has func_201670_d true,
        // ClientGrabState.canShowAgingInject decides, without a message. Elsewhere the result is
        // NEGATIVE. DistExecutor yields null off the client, which Boolean.TRUE.equals turns into
        // false.
        if (!isFinisherTask(stand) && !isHoldingLivingTarget(power)) {
            return stand.getCurrentTask()
                    .map(task -> !task.getAdditionalData().isEmpty(AgingInjectFlag.class))
                    .orElse(false)
                    ? ActionConditionResult.POSITIVE
                    : (user.field_70170_p != null && user.field_70170_p.func_201670_d())
                    ? ActionConditionResult.noMessage(Boolean.TRUE.equals(DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> ClientGrabState::canShowAgingInject)))
                    : ActionConditionResult.NEGATIVE;
        }
        // Finisher tasks and held living targets are accepted directly.
        return ActionConditionResult.POSITIVE;
    }

    private static boolean isHeavyPunchTask(StandEntity stand) {
        return stand.getCurrentTask()
                .map(task -> task.getAction() instanceof StandEntityHeavyAttack)
                .orElse(false);
    }

    private static boolean isFinisherTask(StandEntity stand) {
        return stand.getCurrentTask()
                .map(task -> {
                    if (task.getAction() instanceof TheGratefulDeadFinisher) {
                        return true;
                    }
                    // A regular heavy attack also counts when its own isFinisher() returns true.
                    return task.getAction() instanceof StandEntityHeavyAttack
                            && ((StandEntityHeavyAttack) task.getAction()).isFinisher();
                })
                .orElse(false);
    }

    private static boolean isHoldingLivingTarget(IStandPower power) {
        // Both the grabbing state and a grab effect that holds an entity are required; grabbing
        // with nothing captured does not count.
        if (!TheGratefulDeadGrabUtil.isGrabbing(power)) {
            return false;
        }
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabUtil.getUserGrab(power.getUser());
        return grab != null && grab.isGrabbingEntity();
    }

    @Override
    public void perform(World world, LivingEntity user, IStandPower power, ActionTarget target,
                        @Nullable PacketBuffer extraInput) {
        // On the side where func_201670_d is true, ClientGrabState's pending inject is dropped
        // once the base perform has run.
        super.perform(world, user, power, target, extraInput);
        if (world.func_201670_d()) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientGrabState::clearPendingAgingInject);
        }
    }

    /**
     * Both stage hooks share one routine; whichever stage reaches it first is the only one that
     * applies.
     */
    public void standPerform(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
        tryApplyAgingInject(world, userPower, task);
    }

    public void standTickRecovery(World world, StandEntity standEntity, IStandPower userPower, StandEntityTask task) {
        tryApplyAgingInject(world, userPower, task);
    }

    private static void tryApplyAgingInject(World world, IStandPower userPower, StandEntityTask task) {
        // Once any call has pushed the triggered flag, later calls for the same task return at
        // once.
        if (!task.getAdditionalData().isEmpty(AgingInjectTriggeredFlag.class)) {
            return;
        }
        if (!world.func_201670_d() && world instanceof ServerWorld) {
            applyAgingInject((ServerWorld) world, userPower, task);
        }
        // The flag is pushed on both sides, even when nothing was applied for lack of a target, so
        // a failed attempt is not retried at recovery.
        task.getAdditionalData().push(AgingInjectTriggeredFlag.class, new AgingInjectTriggeredFlag());
    }

    private static void applyAgingInject(ServerWorld world, IStandPower userPower, StandEntityTask task) {
        LivingEntity target = resolveInjectTarget(userPower, task);
        if (target == null) {
            return;
        }

        // 解析实际承受 Aging 的生物。
        LivingEntity agingTarget = TheGratefulDeadGrabUtil.resolveAgingTarget(target);
        LivingEntity user = userPower.getUser();
        // Stops when there is no user, whose func_110124_au value is passed as the aging source,
        // or when the resolved creature cannot age.
        if (user == null || !AgingEntityUtil.isAgeableLivingEntity(agingTarget)) {
            return;
        }
        // The fixed 0.52 is added in one step in CONTACT mode.
        AgingEntityUtil.addProgress(world, agingTarget, user.func_110124_au(), AGING_INJECT_AMOUNT, AgingApplyMode.CONTACT);
    }

    /**
     * 目标解析顺序：抓取实体 > 当前 StandEntity 任务目标。
     */
    @Nullable
    private static LivingEntity resolveInjectTarget(IStandPower userPower, StandEntityTask task) {
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabUtil.getUserGrab(userPower.getUser());
        if (grab != null && grab.getGrabbedEntity() != null) {
            return grab.getGrabbedEntity();
        }
        Entity targetEntity = task.getTarget().getEntity();
        // Anything that is not a LivingEntity, including null, yields null, and the inject is then
        // skipped.
        return targetEntity instanceof LivingEntity ? (LivingEntity) targetEntity : null;
    }
}
