// Stand-in for Forge's LivingDropsEvent (host): the item entities a dying entity drops; handlers may edit them.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.DamageSource;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDropsEvent extends LivingEvent {
    private final Collection<ItemEntity> drops;

    /**
     * Keeps only drops; Forge also exposes the rest.
     */
    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops, int lootingLevel, boolean recentlyHit) {
        super(entity);
        this.drops = drops;
    }

    public Collection<ItemEntity> getDrops() {
        return drops;
    }
}
