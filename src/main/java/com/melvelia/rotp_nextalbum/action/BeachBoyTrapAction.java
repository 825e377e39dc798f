/*
 * Places a trap at a target chosen by BeachBoyCombatUtil.resolveTrapTarget instead of the plain
 * crosshair hit. The same resolver fills the mouse target for display and replaces the target just
 * before perform, so what is shown and what is used come from one rule. checkConditions requires
 * Beach Boy to be summoned and the rod to be held. checkTarget then accepts an item entity, a
 * living entity or a block, each within isWithinTrapRange. perform hands the final target to
 * BeachBoyCombatUtil.performTrap.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.github.standobyte.jojo.util.general.ObjectWrapper;
import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class BeachBoyTrapAction extends StandAction {
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_trap.png"));

    public BeachBoyTrapAction(Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return iconTexture.get();
    }

    public TargetRequirement getTargetRequirement() {
        // ANY lets both entity and block targets through to checkTarget, which sorts them out.
        return TargetRequirement.ANY;
    }

    public double getMaxRangeSqEntityTarget() {
        // Entity and block targets share TRAP_PLACE_RANGE_SQ, which is a squared distance.
        return BeachBoyCombatUtil.TRAP_PLACE_RANGE_SQ;
    }

    public double getMaxRangeSqBlockTarget() {
        return BeachBoyCombatUtil.TRAP_PLACE_RANGE_SQ;
    }

    @Override
    public void overrideVanillaMouseTarget(ObjectWrapper<ActionTarget> targetContainer,
                                           World world, LivingEntity user, IStandPower power) {
        // Replaces whatever the vanilla mouse ray hit with the resolver's choice, so the
        // highlighted target matches the one that will be checked.
        targetContainer.set(BeachBoyCombatUtil.resolveTrapTarget(user, power));
    }

    @Override
    public ActionTarget targetBeforePerform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        // Resolves again just before perform instead of reusing the earlier result, so the trap
        // goes where the resolver points at that moment.
        return BeachBoyCombatUtil.resolveTrapTarget(user, power);
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        ActionConditionResult result = super.checkConditions(user, power, target);
        if (!result.isPositive()) {
            return result;
        }
        if (!BeachBoyStandUtil.isBeachBoySummoned(user) || !BeachBoyStandUtil.isHoldingRod(user)) {
            return ActionConditionResult.NEGATIVE;
        }
        // Only Beach Boy being summoned and the rod being held matter here; the target itself is
        // judged in checkTarget.
        return ActionConditionResult.POSITIVE;
    }

    @Override
    protected ActionConditionResult checkTarget(ActionTarget target, LivingEntity user, IStandPower power) {
        // A null or EMPTY target gets the beach_boy_need_trap_target message.
        if (target == null || target.getType() == ActionTarget.TargetType.EMPTY) {
            return conditionMessage("beach_boy_need_trap_target");
        }
        if (target.getType() == ActionTarget.TargetType.ENTITY) {
            Entity entity = target.getEntity();
            // An item entity qualifies only if func_70089_S is true and its stack's func_190926_b
            // is false. Being out of range gives a plain NEGATIVE with no message.
            if (entity instanceof ItemEntity && entity.func_70089_S() && !((ItemEntity) entity).func_92059_d().func_190926_b()) {
                if (!BeachBoyCombatUtil.isWithinTrapRange(user, entity.func_213303_ch())) {
                    return ActionConditionResult.NEGATIVE;
                }
                return ActionConditionResult.POSITIVE;
            }
            // Any LivingEntity for which func_70089_S is true gets the same range rule.
            if (entity instanceof LivingEntity && entity.func_70089_S()) {
                if (!BeachBoyCombatUtil.isWithinTrapRange(user, entity.func_213303_ch())) {
                    return ActionConditionResult.NEGATIVE;
                }
                return ActionConditionResult.POSITIVE;
            }
            // Other entity kinds, and items that failed the stack check, get the trap-target
            // message.
            return conditionMessage("beach_boy_need_trap_target");
        }
        if (target.getType() == ActionTarget.TargetType.BLOCK) {
            BlockPos pos = target.getBlockPos();
            // A null position, or a block state whose func_196958_f is true, counts as no target.
            if (pos == null || user.field_70170_p.func_180495_p(pos).func_196958_f()) {
                return conditionMessage("beach_boy_need_trap_target");
            }
            // Range is measured to the vector Vector3d.func_237489_a_ builds from pos.
            if (!BeachBoyCombatUtil.isWithinTrapRange(user, Vector3d.func_237489_a_(pos))) {
                return ActionConditionResult.NEGATIVE;
            }
            return ActionConditionResult.POSITIVE;
        }
        // Any remaining target type is refused with the same message.
        return conditionMessage("beach_boy_need_trap_target");
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        BeachBoyCombatUtil.performTrap(world, user, power, target);
    }
}
