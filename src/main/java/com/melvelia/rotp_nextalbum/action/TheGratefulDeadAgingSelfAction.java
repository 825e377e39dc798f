/*
 * A hold action that ages the user. On each server tick of a valid hold by a player it adds
 * progress scaled by the user's aging speed multiplier. perform does nothing; all the work happens
 * in onHoldTick. The maximum hold length grows with the stand's durability. Users that
 * AgingEntityUtil says cannot age are refused, and any target is accepted.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.util.AgingApplyMode;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * 对使用者自身持续施加 Aging 的 Hold 动作。
 */
public class TheGratefulDeadAgingSelfAction extends StandAction {
    /**
     * Built on first use and then reused.
     */
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(() ->
            new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_aging_self.png"));

    public TheGratefulDeadAgingSelfAction(StandAction.Builder builder) {
        // Turns the builder into a hold action and applies heldWalkSpeed(0.6F) while holding.
        super(builder.holdType().heldWalkSpeed(0.6F));
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return iconTexture.get();
    }

    public TargetRequirement getTargetRequirement() {
        return TargetRequirement.NONE;
    }

    @Override
    public int getHoldDurationMax(IStandPower power) {
        // 长按时长随替身耐久增长，至少 40 tick。
        StandStats stats = power.getType() != null ? power.getType().getStats() : null;
        // 8.0 is used when the power has no type, giving 60 + 48 = 108 ticks.
        double durability = 8.0;
        if (stats != null) {
            durability = stats.getBaseDurability() + stats.getDevDurability(power.getStatsDevelopment());
        }
        // For example, durability 10 gives 60 + 60 = 120 ticks. The int cast truncates, and the 40
        // floor only applies when durability is below about -3.34.
        return Math.max(40, (int) (60.0 + durability * 6.0));
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        // Base conditions run first, so their failure message takes precedence.
        ActionConditionResult result = super.checkConditions(user, power, target);
        if (!result.isPositive()) {
            return result;
        }
        // A user that cannot age fails with the aging_touch_not_living message.
        return !AgingEntityUtil.isAgeableLivingEntity(user) ? conditionMessage("aging_touch_not_living") : ActionConditionResult.POSITIVE;
    }

    @Override
    protected ActionConditionResult checkTarget(ActionTarget target, LivingEntity user, IStandPower power) {
        // Any target, including none, passes because only the user is affected.
        return ActionConditionResult.POSITIVE;
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        // 持续效果在 onHoldTick 内每 tick 结算。
    }

    @Override
    public void onHoldTick(World world, LivingEntity user, IStandPower power, int ticksHeld,
                           ActionTarget target, boolean requirementsFulfilled) {
        super.onHoldTick(world, user, power, ticksHeld, target, requirementsFulfilled);
        // Skips when requirements fail, when func_201670_d is true, or when the user is not a
        // player. The ServerWorld cast below relies on this check.
        if (!requirementsFulfilled || world.func_201670_d() || !(user instanceof PlayerEntity)) {
            return;
        }
        if (!AgingEntityUtil.isAgeableLivingEntity(user)) {
            return;
        }

        // A multiplier of zero or less means this entity does not age, so the tick is skipped.
        float speedMul = AgingEntityUtil.getEntityAgingSpeedMultiplier(user);
        if (speedMul <= 0.0F) {
            return;
        }

        // 每 tick 推进 speedMul/80。
        float amount = speedMul / 80.0F;
        // With a multiplier of 1.0 each tick adds 0.0125, so a full 108-tick hold adds 1.35.
        AgingEntityUtil.addProgress((ServerWorld) world, user, user.func_110124_au(), amount, AgingApplyMode.CONTACT);
    }
}
