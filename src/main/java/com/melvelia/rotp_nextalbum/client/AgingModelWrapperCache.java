/*
 * Gives each thread a one-entry cache that maps the last IBakedModel it saw to an
 * AgingBakedModelWrapper. Repeated calls with the same model return the same wrapper. Any other
 * model replaces the cached pair.
 */
package com.melvelia.rotp_nextalbum.client;

import net.minecraft.client.renderer.model.IBakedModel;

public final class AgingModelWrapperCache {
    private static final ThreadLocal<IBakedModel> lastOriginal = ThreadLocal.withInitial(() -> null);
    private static final ThreadLocal<AgingBakedModelWrapper> lastWrapper = ThreadLocal.withInitial(() -> null);

    private AgingModelWrapperCache() {
    }

    public static IBakedModel wrap(IBakedModel model) {
        if (model == null) {
            return null;
        }
        // Models that are already wrapped pass through unchanged, so wrappers never nest.
        if (model instanceof AgingBakedModelWrapper) {
            return model;
        }

        IBakedModel cached = lastOriginal.get();
        AgingBakedModelWrapper wrapper = lastWrapper.get();
        // Comparison is by identity, so alternating models A, B, A builds three wrappers.
        if (model == cached && wrapper != null) {
            return wrapper;
        }

        AgingBakedModelWrapper newWrapper = new AgingBakedModelWrapper(model);
        lastOriginal.set(model);
        lastWrapper.set(newWrapper);
        return newWrapper;
    }
}
