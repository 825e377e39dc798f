package com.melvelia.rotp_nextalbum.util;

/**
 * How the pistols pick what to shoot at: only the forced targets, or the living thing the user
 * aims at (see SexPistolsAimUtil).
 */
public enum SexPistolsTargetMode {
    /**
     * FORCED ignores where the user looks; AIM follows it.
     */
    FORCED,
    AIM
}
