// Stand-in for Forge's ForgeRegistry (host): entries kept in registration order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Class<V> superType;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    ForgeRegistry(ResourceLocation name, Class<V> superType) {
        this.name = name;
        this.superType = superType;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public Class<V> getRegistrySuperType() {
        return superType;
    }

    @Override
    public synchronized void register(V value) {
        ResourceLocation key = value.getRegistryName();
        if (key == null) throw new IllegalArgumentException("Can't use a null-name for the registry, object " + value);
        V old = entries.get(key);
        if (old != null && old != value) {
            throw new IllegalArgumentException("The name " + key + " has been registered twice, for " + old + " and " + value);
        }
        entries.put(key, value);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    @Override
    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * An unknown key gives null in this stub; Forge's block and item registries return their
     * default entry instead.
     */
    @Override
    public synchronized V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    /**
     * An unregistered object gives null here; Forge returns the default key where one is set.
     */
    @Override
    public synchronized ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(entries.keySet()));
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableList(new ArrayList<>(entries.values()));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
