/*
 * Lets the Sex Pistols stand lock or unlock forced targets, or clear all of them at once. Both
 * targeting hooks swap the picked target for SexPistolsStandUtil.resolveForcedLookTarget, so
 * aiming and performing use one rule. When the user's func_225608_bj_ is true the action is in
 * clear mode: every check passes without a target, perform clears all forced targets, and the name
 * uses the ".clear" key. Otherwise an entity or block target is required and perform toggles it.
 * State only changes when func_201670_d is false.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.ObjectWrapper;
import com.melvelia.rotp_nextalbum.client.SexPistolsForcedTargetClientState;
import com.melvelia.rotp_nextalbum.stand.SexPistolsEntities;
import com.melvelia.rotp_nextalbum.stand.SexPistolsStandType;
import com.melvelia.rotp_nextalbum.util.SexPistolsStandUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public class SexPistolsForcedTargetAction extends StandAction {
    public static final double TARGET_RANGE = 128;

    public SexPistolsForcedTargetAction(Builder builder) {
        super(builder);
    }

    /**
     * Nothing is demanded up front; target validity is decided in checkTarget instead.
     */
    public TargetRequirement getTargetRequirement() {
        return TargetRequirement.NONE;
    }

    @Override
    public void overrideVanillaMouseTarget(ObjectWrapper<ActionTarget> targetContainer, World world, LivingEntity user, IStandPower power) {
        // The same resolver runs again in targetBeforePerform, so the aimed target and the
        // performed target come from one source.
        targetContainer.set(SexPistolsStandUtil.resolveForcedLookTarget(user, power));
    }

    @Override
    public ActionTarget targetBeforePerform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        return SexPistolsStandUtil.resolveForcedLookTarget(user, power);
    }

    @Override
    protected ActionConditionResult checkSpecificConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        if (user != null && user.func_225608_bj_()) {
            // 重新锁定时需要有效目标；清空操作不依赖实时注视点。
            return ActionConditionResult.POSITIVE;
        }

        // Outside clear mode the result is exactly what checkTarget returns.
        return checkTarget(target, user, power);
    }

    @Override
    protected ActionConditionResult checkTarget(ActionTarget target, LivingEntity user, IStandPower power) {
        // Clear mode accepts any target type, including none.
        if (user != null && user.func_225608_bj_()) {
            return ActionConditionResult.POSITIVE;
        }
        // Only ENTITY and BLOCK targets can be toggled; any other type is rejected.
        if (target.getType() != ActionTarget.TargetType.ENTITY && target.getType() != ActionTarget.TargetType.BLOCK) {
            return ActionConditionResult.NEGATIVE;
        }
        return ActionConditionResult.POSITIVE;
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        if (world.func_201670_d()) {
            return;
        }

        // Without the stand's SexPistolsEntities there is nothing to lock or clear, so the action
        // silently does nothing.
        SexPistolsEntities sexPistols = SexPistolsStandType.getSexPistolsEntities(power).orElse(null);
        if (sexPistols == null) {
            return;
        }

        if (user != null && user.func_225608_bj_()) {
            sexPistols.clearForcedTargets();
        } else {
            // Whether the target is added or removed is decided inside toggleForcedTarget.
            sexPistols.toggleForcedTarget(target, power);
        }
    }

    @Override
    public IFormattableTextComponent getTranslatedName(IStandPower power, String key) {
        if (power != null && power.getUser() != null && power.getUser().func_225608_bj_()) {
            return new TranslationTextComponent(key + ".clear");
        }

        SexPistolsEntities sexPistols = SexPistolsStandType.getSexPistolsEntities(power).orElse(null);
        // A missing SexPistolsEntities counts as 0; where func_201670_d is true the count is
        // replaced by the size of SexPistolsForcedTargetClientState's list.
        int current = sexPistols != null ? sexPistols.getForcedTargetCount() : 0;
        if (power != null && power.getUser() != null && power.getUser().field_70170_p.func_201670_d()) {
            current = SexPistolsForcedTargetClientState.getTargets().size();
        }
        // The key gets two arguments, the current count and the maximum.
        return new TranslationTextComponent(key, current, getMaxForcedTargets(power));
    }

    public static int getMaxForcedTargets(@Nullable IStandPower power) {
        int level = power != null ? power.getResolveLevel() : 0;
        // One slot plus one per resolve level, capped at 5: level 0 gives 1, level 2 gives 3,
        // level 6 gives 5. A negative level is clamped to 0 and a null power counts as 0, so the
        // result is never below 1.
        return Math.min(5, 1 + Math.max(0, level));
    }
}
