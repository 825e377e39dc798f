package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.util.SexPistolsTargetMode;

/**
 * Client-side copy of the local user's target mode, read by the forced-target marker.
 */
public final class SexPistolsTargetModeClientState {
    /**
     * Starts as FORCED, the same value a null reset gives, so the marker always has a mode to
     * read.
     */
    private static SexPistolsTargetMode mode = SexPistolsTargetMode.FORCED;

    private SexPistolsTargetModeClientState() {
    }

    public static SexPistolsTargetMode getMode() {
        return mode;
    }

    /** Null resets to FORCED. */
    public static void setMode(SexPistolsTargetMode next) {
        mode = next != null ? next : SexPistolsTargetMode.FORCED;
    }
}
