/*
 * Serves two hook actions from one class, selected by detachOnly. Detach mode calls detachFromHost
 * on the user's hook, and reel mode calls beginRetract. Both modes need a hook from
 * BeachBoyStandUtil.findHook, and detach mode also needs an entity attached to it. The mode also
 * picks the default icon name.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class BeachBoyRetractHookAction extends StandAction {
    /**
     * True means detach the hooked entity; false means reel the hook back.
     */
    private final boolean detachOnly;
    private final LazySupplier<ResourceLocation> iconTexture;

    public BeachBoyRetractHookAction(Builder builder, boolean detachOnly) {
        // The default icon is beach_boy_retract_hook in detach mode and beach_boy_quick_reel in
        // reel mode.
        this(builder, detachOnly, detachOnly ? "beach_boy_retract_hook" : "beach_boy_quick_reel");
    }

    public BeachBoyRetractHookAction(Builder builder, boolean detachOnly, String iconName) {
        super(builder);
        this.detachOnly = detachOnly;
        // The lambda captures iconName, and the location is built on the first get.
        this.iconTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/" + iconName + ".png"));
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return iconTexture.get();
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        ActionConditionResult result = super.checkConditions(user, power, target);
        if (!result.isPositive()) {
            return result;
        }
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        if (hook == null) {
            // Without a hook, either mode gets a plain NEGATIVE with no message.
            return ActionConditionResult.NEGATIVE;
        }
        // Reel mode accepts an empty hook; detach mode asks for a hooked entity with
        // beach_boy_need_hooked.
        if (detachOnly && hook.getHookedEntity() == null) {
            return conditionMessage("beach_boy_need_hooked");
        }
        return ActionConditionResult.POSITIVE;
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        // Acts only when field_72995_K is false.
        if (world.field_72995_K) {
            return;
        }
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        // The hook is looked up again rather than carried over from checkConditions; if it is
        // missing by now, perform does nothing.
        if (hook == null) {
            return;
        }
        if (detachOnly) {
            hook.detachFromHost();
        } else {
            hook.beginRetract();
        }
    }
}
