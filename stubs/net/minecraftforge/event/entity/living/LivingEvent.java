// Stand-in for Forge's LivingEvent (host): base of living-entity events, with update, jump and visibility.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEvent extends EntityEvent {
    private final LivingEntity entityLiving;

    public LivingEvent(LivingEntity entity) {
        super(entity);
        this.entityLiving = entity;
    }

    public LivingEntity getEntityLiving() {
        return entityLiving;
    }

    /** Posted at the start of LivingEntity's tick; cancelling skips the rest of that tick. */
    @Cancelable
    public static class LivingUpdateEvent extends LivingEvent {
        public LivingUpdateEvent(LivingEntity e) {
            super(e);
        }
    }

    public static class LivingJumpEvent extends LivingEvent {
        public LivingJumpEvent(LivingEntity e) {
            super(e);
        }
    }

    /** How visible the entity is to lookingEntity; handlers multiply the modifier. */
    public static class LivingVisibilityEvent extends LivingEvent {
        private double visibilityModifier;

        /**
         * lookingEntity is dropped here and the modifier has no getter; Forge keeps both and
         * returns them.
         */
        public LivingVisibilityEvent(LivingEntity livingEntity, Entity lookingEntity, double originalMultiplier) {
            super(livingEntity);
            this.visibilityModifier = originalMultiplier;
        }

        public void modifyVisibility(double mod) {
            visibilityModifier *= mod;
        }
    }
}
