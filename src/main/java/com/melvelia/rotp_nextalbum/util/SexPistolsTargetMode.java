package com.melvelia.rotp_nextalbum.util;

/**
 * How the pistols pick what to shoot at: only the forced targets, or the living thing the user
 * aims at (see SexPistolsAimUtil).
 */
public enum SexPistolsTargetMode {
    FORCED,
    AIM;

    /** The mode after this one, wrapping around at the end. */
    public SexPistolsTargetMode next() {
        SexPistolsTargetMode[] modes = values();
        return modes[(ordinal() + 1) % modes.length];
    }

    /** An out-of-range index falls back to FORCED. */
    public static SexPistolsTargetMode byIndex(int index) {
        SexPistolsTargetMode[] modes = values();
        return index >= 0 && index < modes.length ? modes[index] : FORCED;
    }
}
