// Stand-in for Forge's IForgeRegistry (host): a name-to-object registry of one super type.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V extends IForgeRegistryEntry<V>> extends Iterable<V> {
    ResourceLocation getRegistryName();

    Class<V> getRegistrySuperType();

    void register(V value);

    boolean containsKey(ResourceLocation key);

    boolean isEmpty();

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();
}
