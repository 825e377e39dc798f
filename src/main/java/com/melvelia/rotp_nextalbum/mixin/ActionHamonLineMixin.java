/*
 * Mixins into Action that let any HamonAction act through a BeachBoyLine. checkRangeAndTarget
 * passes at once when the aimed entity is a reachable hooked target. The targets picked by
 * targetBeforePerform and by overrideVanillaMouseTarget are swapped for
 * BeachBoyLine.redirectHamonAttack's result. Both swaps follow one rule: replace only a missing or
 * empty target, one with no entity, or one whose entity already equals the redirected entity, so a
 * different entity the user aims at is kept.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.non_stand.HamonAction;
import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.util.general.ObjectWrapper;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Action.class, remap = false)
public abstract class ActionHamonLineMixin {
    @Inject(at = @At("HEAD"), method = "checkRangeAndTarget", cancellable = true)
    private void rotpNextAlbum$hamonLineRange(ActionTarget target, LivingEntity user, IPower power,
            CallbackInfoReturnable<ActionConditionResult> cir) {
        if (!((Object) this instanceof HamonAction) || user == null || target == null) {
            return;
        }
        Entity entity = target.getEntity();
        // Returning POSITIVE at HEAD skips the original range and target checks, so a hooked
        // target counts as in range at any distance BeachBoyLine accepts.
        if (entity != null && BeachBoyLine.isReachableHookedTarget(user, entity)) {
            cir.setReturnValue(ActionConditionResult.POSITIVE);
        }
    }

    @Inject(at = @At("RETURN"), method = "targetBeforePerform", cancellable = true)
    private void rotpNextAlbum$hamonLineTargetBefore(World world, LivingEntity user, IPower power, ActionTarget target,
            CallbackInfoReturnable<ActionTarget> cir) {
        if (!((Object) this instanceof HamonAction) || user == null) {
            return;
        }
        // Reading the return value at RETURN means the redirect sees the target the original
        // method settled on.
        ActionTarget current = cir.getReturnValue();
        Entity currentEntity = current == null ? null : current.getEntity();
        ActionTarget redirected = BeachBoyLine.redirectHamonAttack(user, currentEntity);
        if (redirected == null) {
            return;
        }
        // Example: with nothing aimed at, or ActionTarget.EMPTY, a redirect naming a hooked mob
        // makes that mob the target; aiming at a different mob leaves that mob as it is.
        if (current == null || current == ActionTarget.EMPTY || currentEntity == null
                || currentEntity == redirected.getEntity()) {
            cir.setReturnValue(redirected);
        }
    }

    /**
     * TAIL runs after the original has filled targetWrapper; the method returns nothing, so the
     * change is made in the wrapper itself.
     */
    @Inject(at = @At("TAIL"), method = "overrideVanillaMouseTarget")
    private void rotpNextAlbum$hamonLineOverrideMouse(ObjectWrapper<ActionTarget> targetWrapper, World world,
            LivingEntity user, IPower power, CallbackInfo ci) {
        if (!((Object) this instanceof HamonAction) || user == null || targetWrapper == null) {
            return;
        }
        ActionTarget current = targetWrapper.get();
        Entity currentEntity = current == null ? null : current.getEntity();
        ActionTarget redirected = BeachBoyLine.redirectHamonAttack(user, currentEntity);
        if (redirected == null) {
            return;
        }
        if (current == null || current == ActionTarget.EMPTY || currentEntity == null
                || currentEntity == redirected.getEntity()) {
            targetWrapper.set(redirected);
        }
    }
}
