/*
 * Client-side holder for the latest forced-target list, which setTargets replaces wholesale and
 * getTargets reads; it starts empty.
 */
package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.util.SexPistolsForcedTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SexPistolsForcedTargetClientState {
    private static List<SexPistolsForcedTarget> targets = Collections.emptyList();

    private SexPistolsForcedTargetClientState() {
    }

    public static void setTargets(List<SexPistolsForcedTarget> next) {
        // Null becomes an empty list; otherwise a copy is stored, and getTargets hands out that
        // stored list itself.
        targets = next != null ? new ArrayList<>(next) : Collections.emptyList();
    }

    public static List<SexPistolsForcedTarget> getTargets() {
        return targets;
    }
}
