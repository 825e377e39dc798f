// Stand-in for Forge's ItemTossEvent (host): a player drops an item; cancelling keeps it from spawning.
package net.minecraftforge.event.entity.item;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemTossEvent extends ItemEvent {
    private final PlayerEntity player;

    public ItemTossEvent(ItemEntity entityItem, PlayerEntity player) {
        super(entityItem);
        // No getPlayer here, unlike Forge.
        this.player = player;
    }
}
