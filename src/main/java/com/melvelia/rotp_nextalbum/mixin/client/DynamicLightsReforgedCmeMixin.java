/*
 * Patches DynamicLightsReforged so its light-source set is iterated from a copy taken while
 * holding the set's monitor, and additions take the same monitor. A loop over that private copy
 * cannot be disturbed by an add made during the loop.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 라이트 소스 집합을 스냅샷으로 반복하고, 추가는 동기화하여 ConcurrentModificationException 을 피한다.
 */
@Mixin(targets = "me.lambdaurora.lambdynlights.DynamicLightsReforged", remap = false)
public abstract class DynamicLightsReforgedCmeMixin {

    /**
     * Replaces every Set.iterator() call in getDynamicLightLevel and updateAll. A null set yields
     * an empty iterator, so those loops just do nothing.
     */
    @Redirect(method = {"getDynamicLightLevel", "updateAll"},
            at = @At(value = "INVOKE", target = "Ljava/util/Set;iterator()Ljava/util/Iterator;"),
            remap = false, require = 0)
    private static Iterator<?> rotpNextAlbum$snapshotLightSources(Set<?> lightSources) {
        if (lightSources == null) {
            return Collections.emptyIterator();
        }
        try {
            synchronized (lightSources) {
                return new ArrayList<>(lightSources).iterator();
            }
        } catch (ConcurrentModificationException ex) {
            return Collections.emptyIterator();
        }
    }

    @Redirect(method = "addLightSource",
                at = @At(value = "INVOKE", target = "Ljava/util/Set;add(Ljava/lang/Object;)Z"),
                remap = false, require = 0)
    private static boolean rotpNextAlbum$safeAddLightSource(Set<Object> lightSources, Object light) {
        // Locks the same set object as the snapshot, so an add cannot interleave with a copy in
        // progress.
        synchronized (lightSources) {
            return lightSources.add(light);
        }
    }
}
