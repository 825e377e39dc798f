/*
 * After LivingEntity.actuallyHurt returns, feeds each hit into TheGratefulDeadGrabEffect struggle
 * counters. The damage amount goes to any grab holding the hurt entity. When the attacker, with a
 * stand replaced by its user, is the entity grabbed by the hurt entity or by the hurt stand's
 * user, it is credited through addStruggleFromAttack.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 监听 {@link LivingEntity#actuallyHurt} 返回处来累计抓取挣扎值
 */
@Mixin(LivingEntity.class)
public abstract class GrabStruggleMixin {

    @Inject(method = "actuallyHurt", at = @At("RETURN"))
    private void rotpNextAlbum$grabStruggleOnHurt(DamageSource source, float amount, CallbackInfo ci) {
        LivingEntity hurtEntity = (LivingEntity) (Object) this;
        // Skips when the func_201670_d check on field_70170_p is true, when there is no source, or
        // when the source's func_76346_g value is not a living entity.
        if (hurtEntity.field_70170_p.func_201670_d() || source == null || !(source.func_76346_g() instanceof LivingEntity)) {
            return;
        }

        LivingEntity attacker = (LivingEntity) source.func_76346_g();

        TheGratefulDeadGrabEffect holdingHurt = TheGratefulDeadGrabEffect.findHolding(hurtEntity);
        if (holdingHurt != null) {
            holdingHurt.addStruggle(amount);
        }

        // A stand's hit counts as its user's, so a grabbed player fighting back through a stand
        // still matches getGrabbedEntity.
        LivingEntity struggleAttacker = resolveStruggleAttacker(attacker);

        TheGratefulDeadGrabEffect userGrab = TheGratefulDeadGrabEffect.findByUser(hurtEntity);
        if (userGrab != null && isGrabbedAttacker(userGrab, struggleAttacker)) {
            userGrab.addStruggleFromAttack(struggleAttacker);
        }

        // Hitting the grabber's stand also counts as struggling against the grabber.
        if (hurtEntity instanceof StandEntity) {
            LivingEntity standUser = ((StandEntity) hurtEntity).getUser();
            TheGratefulDeadGrabEffect standUserGrab = TheGratefulDeadGrabEffect.findByUser(standUser);
            if (standUserGrab != null && isGrabbedAttacker(standUserGrab, struggleAttacker)) {
                standUserGrab.addStruggleFromAttack(struggleAttacker);
            }
        }
    }

    private static LivingEntity resolveStruggleAttacker(LivingEntity attacker) {
        if (attacker instanceof StandEntity) {
            LivingEntity user = ((StandEntity) attacker).getUser();
            if (user != null) {
                return user;
            }
        }
        return attacker;
    }

    private static boolean isGrabbedAttacker(TheGratefulDeadGrabEffect grab, LivingEntity attacker) {
        return grab != null && attacker != null && grab.getGrabbedEntity() == attacker;
    }
}
