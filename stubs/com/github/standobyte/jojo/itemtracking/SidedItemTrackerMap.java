// Stand-in for JoJo's SidedItemTrackerMap (itemtracking): the tracked item stacks of one side (server or client).
package com.github.standobyte.jojo.itemtracking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.itemtracking.itemcap.TrackerItemStack;

import net.minecraft.world.World;

public class SidedItemTrackerMap {
    private static final SidedItemTrackerMap SERVER = new SidedItemTrackerMap();
    private static final SidedItemTrackerMap CLIENT = new SidedItemTrackerMap();

    private final Map<UUID, TrackerItemStack> trackers = new HashMap<>();

    public static SidedItemTrackerMap getSidedTrackers(World world) {
        return world != null && world.field_72995_K ? CLIENT : SERVER;
    }

    public void addTracker(TrackerItemStack tracker) {
        trackers.put(tracker.getTrackerId(), tracker);
    }

    @Nullable
    public TrackerItemStack getTracker(UUID trackerId) {
        return trackerId == null ? null : trackers.get(trackerId);
    }

    public void removeTracker(UUID trackerId) {
        TrackerItemStack tracker = trackers.remove(trackerId);
        if (tracker != null) {
            tracker.setTracked(false);
        }
    }
}
