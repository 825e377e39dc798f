// Stand-in for Forge's EntityItemPickupEvent (host): a player touches an item entity; cancelling keeps it on the ground.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.HasResult;

@Cancelable
@HasResult
public class EntityItemPickupEvent extends PlayerEvent {
    private final ItemEntity item;

    public EntityItemPickupEvent(PlayerEntity player, ItemEntity item) {
        super(player);
        this.item = item;
    }

    public ItemEntity getItem() {
        return item;
    }
}
