// Stand-in for Minecraft's RegistryKey (host): an interned (registry, location) key, compared by identity.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryKey<T> {
    private static final Map<String, RegistryKey<?>> INTERNED = new HashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private RegistryKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** Host side: the key for location in the registry named registryName (same names give the same key). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> RegistryKey<T> of(ResourceLocation registryName, ResourceLocation location) {
        String k = registryName + ":" + location;
        RegistryKey<?> key = INTERNED.get(k);
        if (key == null) {
            key = new RegistryKey<T>(registryName, location);
            INTERNED.put(k, key);
        }
        return (RegistryKey<T>) key;
    }

    @Override
    public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
