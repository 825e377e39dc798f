// Stand-in for JoJo's TrackerItemStack (itemtracking): an item stack tracked by id so it can be found wherever it goes.
package com.github.standobyte.jojo.itemtracking.itemcap;

import java.util.UUID;

import com.github.standobyte.jojo.itemtracking.SidedItemTrackerMap;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;

public class TrackerItemStack {
    private final UUID trackerId;
    private final ItemStack item;
    private boolean tracked = true;

    public TrackerItemStack(UUID trackerId, ItemStack item) {
        this.trackerId = trackerId;
        this.item = item;
    }

    // Starts tracking the stack in the player's world.
    public static TrackerItemStack setTracked(ItemStack stack, ServerPlayerEntity player) {
        TrackerItemStack tracker = new TrackerItemStack(UUID.randomUUID(), stack);
        SidedItemTrackerMap.getSidedTrackers(player.field_70170_p).addTracker(tracker);
        return tracker;
    }

    public UUID getTrackerId() {
        return trackerId;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean isTracked() {
        return tracked && !item.func_190926_b();
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }
}
