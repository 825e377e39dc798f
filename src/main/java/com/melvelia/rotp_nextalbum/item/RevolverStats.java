package com.melvelia.rotp_nextalbum.item;

/**
 * Fixed numbers of one revolver model: shot damage and range, cylinder size, and the
 * client-side feel (how much the view swing sways it, how far a shot kicks it back and lifts it).
 */
public class RevolverStats {
    /** Mista's six-shooter. */
    public static final RevolverStats DEFAULT = new RevolverStats(7.0F, 64.0D, 6, 1.0F, 0.12F, 7.0F);

    /**
     * Example of a field set: DEFAULT has damage 7, range 64 and a capacity of six rounds.
     */
    public final float damage;
    public final double range;
    public final int capacity;
    /** Multiplies the configured sway sensitivity. */
    public final float swaySensitivity;
    /** Backward kick per shot, in blocks, before the recoil multiplier. */
    public final float visualRecoilKick;
    /** Upward lift per shot, in degrees, before the recoil multiplier. */
    public final float visualRecoilLift;

    /**
     * Arguments follow the field order, so the six values in DEFAULT read in the same order as the
     * fields above.
     */
    public RevolverStats(float damage, double range, int capacity,
                         float swaySensitivity, float visualRecoilKick, float visualRecoilLift) {
        this.damage = damage;
        this.range = range;
        this.capacity = capacity;
        this.swaySensitivity = swaySensitivity;
        this.visualRecoilKick = visualRecoilKick;
        this.visualRecoilLift = visualRecoilLift;
    }
}
