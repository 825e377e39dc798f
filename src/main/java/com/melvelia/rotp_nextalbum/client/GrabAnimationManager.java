/*
 * Eases a weight for each entity toward 1 or 0 on each call, using wall-clock time. Weight and
 * last call time live in a weak map, so entities that are no longer referenced can be dropped.
 */
package com.melvelia.rotp_nextalbum.client;

import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.MathHelper;

/**
 * Client-side manager for smooth grabbing animation transitions.
 * Uses frame-rate independent interpolation.
 */
public final class GrabAnimationManager {
    private static final WeakHashMap<LivingEntity, GrabAnimState> STATES = new WeakHashMap<>();

    public static final class GrabAnimState {
        public float weight = 0f;
        /**
         * Set when the state is created, so a first call in the same millisecond returns 0 without
         * advancing.
         */
        public long lastTime = System.currentTimeMillis();
    }

    public static float calculateWeight(LivingEntity entity, boolean targetState) {
        GrabAnimState animState = STATES.computeIfAbsent(entity, k -> new GrabAnimState());
        long currentTime = System.currentTimeMillis();
        float deltaTime = (currentTime - animState.lastTime) / 1000F;
        
        // Two calls in the same millisecond return the stored weight unchanged.
        if (deltaTime <= 0) {
            return animState.weight;
        }
        animState.lastTime = currentTime;
        
        // Cap deltaTime to avoid huge jumps after pause
        if (deltaTime > 0.1f) deltaTime = 0.1f;

        float targetWeight = targetState ? 1f : 0f;

        // Frame-rate independent interpolation
        float interpolationSpeed = 12.0F;
        // Exponential smoothing. At 60 fps (about 0.0167 s), 12 × 0.0167 ≈ 0.2 and the factor ≈ 1
        // − e^−0.2 ≈ 0.18, so the weight closes 18% of the remaining gap each frame. With the 0.1
        // s cap the factor is at most ≈ 0.70.
        float factor = 1f - (float) Math.exp(-interpolationSpeed * deltaTime);
        
        // Moves the weight that fraction of the way toward the target.
        animState.weight = MathHelper.func_219799_g(factor, animState.weight, targetWeight);
        return animState.weight;
    }

    private GrabAnimationManager() {
    }
}
