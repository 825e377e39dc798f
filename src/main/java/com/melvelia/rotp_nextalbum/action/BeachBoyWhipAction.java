/*
 * Performs a rod whip in one of two modes chosen by vertical. The mode picks the slash or whip
 * icon and is passed on to BeachBoyCombatUtil.performWhip. The action needs Beach Boy summoned and
 * the rod held. While a hook is out, it also needs resolve level 4 or higher and a living entity
 * on that hook. After a click that passed its requirements, func_184609_a is called on the user
 * with MAIN_HAND.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class BeachBoyWhipAction extends StandAction {
    /**
     * Selects the icon and is forwarded to performWhip unchanged.
     */
    private final boolean vertical;
    private final LazySupplier<ResourceLocation> iconTexture;

    public BeachBoyWhipAction(Builder builder, boolean vertical) {
        super(builder);
        this.vertical = vertical;
        this.iconTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum",
                vertical ? "textures/action/beach_boy_slash.png" : "textures/action/beach_boy_whip.png"));
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return iconTexture.get();
    }

    public TargetRequirement getTargetRequirement() {
        // No target is required, because performWhip works from the user rather than from a picked
        // target.
        return TargetRequirement.NONE;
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
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        // With no hook out, the whip passes straight to POSITIVE. With a hook out and a null power
        // or a resolve level below 4, it gets beach_boy_reel_first: level 3 is refused, while
        // level 4 moves on to the next check.
        if (hook != null) {
            boolean hookedWhipUnlocked = power != null && power.getResolveLevel() >= 4;
            if (!hookedWhipUnlocked) {
                return conditionMessage("beach_boy_reel_first");
            }
            // Unlocked but with nothing living on the hook, the player gets
            // beach_boy_reel_or_hook.
            if (BeachBoyCombatUtil.hookedLiving(hook) == null) {
                return conditionMessage("beach_boy_reel_or_hook");
            }
        }
        return ActionConditionResult.POSITIVE;
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        // There is no field_72995_K check, so performWhip is called with whichever world perform
        // receives.
        BeachBoyCombatUtil.performWhip(world, user, power, vertical);
    }

    @Override
    public void afterClick(World world, LivingEntity user, IStandPower power, boolean passedRequirements) {
        super.afterClick(world, user, power, passedRequirements);
        // func_184609_a runs only when the click passed its requirements, so a refused click skips
        // it.
        if (passedRequirements) {
            user.func_184609_a(Hand.MAIN_HAND);
        }
    }
}
