package com.melvelia.rotp_nextalbum.client;

import net.minecraft.util.math.MathHelper;

/**
 * Client-side look of aging: how strongly an aged body is drawn pale.
 */
public final class AgingVisualUtil {
    /** Progress below this shows no pallor, so a touch of aging is not visible at once. */
    public static final float PALLOR_START = 0.05F;
    /** Overlay alpha at full aging; the base skin always shows through. */
    public static final float PALLOR_MAX_ALPHA = 0.55F;

    private AgingVisualUtil() {
    }

    /**
     * Overlay alpha for a normalized aging progress: 0 up to PALLOR_START, then rising linearly to
     * PALLOR_MAX_ALPHA at 1 (e.g. 0.525 gives 0.275). Progress is clamped to 0..1.
     */
    public static float entityPallorAlpha(float progress) {
        float p = MathHelper.func_76131_a(progress, 0.0F, 1.0F);
        if (p <= PALLOR_START) {
            return 0.0F;
        }
        // Dividing by 0.95 maps PALLOR_START..1 onto 0..PALLOR_MAX_ALPHA, so progress just above
        // 0.05 gives an alpha near 0 with no jump.
        return PALLOR_MAX_ALPHA * (p - PALLOR_START) / (1.0F - PALLOR_START);
    }
}
