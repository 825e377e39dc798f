// Stand-in for Forge's LivingEntityUseItemEvent (host): Finish is posted when an item's use completes.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;

public class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;
    private int duration;

    private LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) {
        super(entity);
        this.item = item;
        this.duration = duration;
    }

    public ItemStack getItem() {
        return item;
    }

    public static class Finish extends LivingEntityUseItemEvent {
        /**
         * Result is dropped; Forge's Finish keeps it with getResultStack and setResultStack.
         */
        public Finish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
            super(entity, item, duration);
        }
    }
}
