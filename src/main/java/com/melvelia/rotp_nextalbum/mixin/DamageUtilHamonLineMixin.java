/*
 * Mixin at the head of DamageUtil.dealHamonDamage that carries hamon damage along a BeachBoyLine.
 * When a living direct source hits an entity that is not a reachable hooked target, and
 * redirectHamonAttack names another entity, the damage goes to that entity instead. The redirected
 * call's result replaces the original call.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.util.mc.damage.DamageUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;

import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DamageUtil.class, remap = false)
public abstract class DamageUtilHamonLineMixin {
    @Inject(at = @At("HEAD"), method = "dealHamonDamage(Lnet/minecraft/entity/Entity;FLnet/minecraft/entity/Entity;Lnet/minecraft/entity/Entity;Ljava/util/function/Consumer;)Z", cancellable = true)
    private static void rotpNextAlbum$conductHamonThroughLine(Entity target, float amount, Entity srcDirect,
            Entity srcIndirect, Consumer<DamageUtil.HamonAttackProperties> attackProperties, CallbackInfoReturnable<Boolean> cir) {
        // Only a LivingEntity direct source can own a line, so other sources and a null target go
        // through unchanged.
        if (target == null || !(srcDirect instanceof LivingEntity)) {
            return;
        }
        LivingEntity attacker = (LivingEntity) srcDirect;
        // A hit on an entity already reachable on the line is dealt normally, without redirecting.
        if (BeachBoyLine.isReachableHookedTarget(attacker, target)) {
            return;
        }
        ActionTarget redirected = BeachBoyLine.redirectHamonAttack(attacker, target);
        // Skipping a redirect onto the same target stops the nested call below from handling the
        // identical hit again.
        if (redirected == null || redirected.getEntity() == null || redirected.getEntity() == target) {
            return;
        }
        // The nested call passes through this injection again with the new target, then the
        // original body is cancelled with its result.
        cir.setReturnValue(DamageUtil.dealHamonDamage(redirected.getEntity(), amount, srcDirect, srcIndirect, attackProperties));
    }
}
