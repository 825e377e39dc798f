/*
 * Runs a held stand action that fires after BeachBoyCombatUtil.HEART_CRUSH_HOLD_TICKS and then
 * calls BeachBoyCombatUtil.performRip with its flag set to true. It can start only while Beach Boy
 * is summoned, the rod is held, and BeachBoyCombatUtil.hookedLiving finds a living entity on the
 * hook returned by BeachBoyStandUtil.findHook. When holding begins with requirements met and
 * field_72995_K false, BeachBoySoundUtil.sayKillYou is played for the user.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoySoundUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class BeachBoyHeartCrushAction extends StandAction {
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_heart_crash.png"));

    public BeachBoyHeartCrushAction(StandAction.Builder builder) {
        // Hold-to-fire uses HEART_CRUSH_HOLD_TICKS, and walk speed is cut to 0.2 while holding.
        // The two getters below return that same tick count for both the fire point and the
        // maximum hold, so the two coincide.
        super(builder.holdToFire(BeachBoyCombatUtil.HEART_CRUSH_HOLD_TICKS, true).heldWalkSpeed(0.2f));
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return iconTexture.get();
    }

    public TargetRequirement getTargetRequirement() {
        // No target is needed, because the victim comes from the hook and not from the crosshair.
        return TargetRequirement.NONE;
    }

    @Override
    public int getHoldDurationToFire(IStandPower power) {
        return BeachBoyCombatUtil.HEART_CRUSH_HOLD_TICKS;
    }

    @Override
    public int getHoldDurationMax(IStandPower power) {
        return BeachBoyCombatUtil.HEART_CRUSH_HOLD_TICKS;
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        ActionConditionResult result = super.checkConditions(user, power, target);
        if (!result.isPositive()) {
            return result;
        }
        // Gives a plain NEGATIVE with no message when Beach Boy is not summoned or the rod is not
        // in hand.
        if (!BeachBoyStandUtil.isBeachBoySummoned(user) || !BeachBoyStandUtil.isHoldingRod(user)) {
            return ActionConditionResult.NEGATIVE;
        }
        // If hookedLiving yields no living entity for the user's hook, the player sees the
        // beach_boy_need_hooked message instead of a silent refusal.
        if (BeachBoyCombatUtil.hookedLiving(BeachBoyStandUtil.findHook(user)) == null) {
            return conditionMessage("beach_boy_need_hooked");
        }
        return ActionConditionResult.POSITIVE;
    }

    @Override
    public void startedHolding(World world, LivingEntity user, IStandPower power, ActionTarget target, boolean requirementsFilled) {
        super.startedHolding(world, user, power, target, requirementsFilled);
        // The line plays only when field_72995_K is false and the requirements were filled, so a
        // hold that cannot fire stays quiet.
        if (!world.field_72995_K && requirementsFilled) {
            BeachBoySoundUtil.sayKillYou(user);
        }
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        // There is no field_72995_K check here, unlike the toggle actions, so performRip receives
        // whichever world perform is called with.
        BeachBoyCombatUtil.performRip(world, user, power, true);
    }
}
