package com.melvelia.rotp_nextalbum.mixin;

import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在抓取时取消生物之间的碰撞
 */
@Mixin({Entity.class, LivingEntity.class})
public class GrabbedEntityCollisionMixin {

    /**
     * Returning false at HEAD makes a grabbed living entity non-collidable. Other entities keep
     * the original result. LivingEntity is a target too, since it overrides this check without
     * calling Entity's.
     */
    @Inject(method = "canBeCollidedWith", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$disableGrabbedCollision(CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;
        // Skips entities that have no world yet, since the grab lookup may need one.
        if (self.field_70170_p == null) {
            return;
        }
        if (self instanceof LivingEntity && TheGratefulDeadGrabUtil.isEntityGrabbed((LivingEntity) self)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Stops other entities from pushing a grabbed entity. LivingEntity overrides this check
     * without calling Entity's, so it is injected there too.
     */
    @Inject(method = "isPushable", at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$disableGrabbedPush(CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;
        if (self.field_70170_p == null) {
            return;
        }
        if (self instanceof LivingEntity && TheGratefulDeadGrabUtil.isEntityGrabbed((LivingEntity) self)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Cancels the push when either side is grabbed, so a grabbed entity neither pushes nor gets
     * pushed. Only Entity declares this method, so LivingEntity, which inherits it, needs none.
     */
    @Inject(method = "push(Lnet/minecraft/entity/Entity;)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void rotpNextAlbum$skipGrabbedEntityPush(Entity other, CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        if (isGrabbedLiving(self) || isGrabbedLiving(other)) {
            ci.cancel();
        }
    }

    private static boolean isGrabbedLiving(Entity entity) {
        return entity instanceof LivingEntity
                && TheGratefulDeadGrabUtil.isEntityGrabbed((LivingEntity) entity);
    }
}
