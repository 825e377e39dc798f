// Stand-in for Forge's RegistryManager (host): all registries, vanilla ones first, in creation order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.util.ResourceLocation;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final List<ForgeRegistry<?>> vanilla = new ArrayList<>();
    private final List<ForgeRegistry<?>> custom = new ArrayList<>();

    synchronized <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> createVanilla(String name, Class<V> type) {
        ForgeRegistry<V> reg = new ForgeRegistry<>(new ResourceLocation("minecraft:" + name), type);
        vanilla.add(reg);
        return reg;
    }

    /** Host side: makes a custom registry (as RegistryBuilder.create does); one per super type. */
    public synchronized <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> create(ResourceLocation name, Class<V> type) {
        IForgeRegistry<V> existing = findRegistry(type);
        if (existing != null) return existing;
        ForgeRegistry<V> reg = new ForgeRegistry<>(name, type);
        custom.add(reg);
        return reg;
    }

    /** The registry of a super type; a custom one is made on first use, named after the class. */
    public synchronized <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> getRegistry(Class<V> type) {
        // An unknown super type gets a new registry here; Forge's getRegistry gives null for it.
        IForgeRegistry<V> existing = findRegistry(type);
        if (existing != null) return existing;
        String simple = type.getSimpleName().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
        return create(new ResourceLocation("forge:" + simple), type);
    }

    @SuppressWarnings("unchecked")
    private <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> findRegistry(Class<V> type) {
        ForgeRegistries.init(); // vanilla registries exist before any lookup
        for (ForgeRegistry<?> r : vanilla) if (r.getRegistrySuperType() == type) return (IForgeRegistry<V>) r;
        for (ForgeRegistry<?> r : custom) if (r.getRegistrySuperType() == type) return (IForgeRegistry<V>) r;
        return null;
    }

    /** Host side: every registry in the order the loader fires their events: vanilla first, then custom ones by name. */
    public synchronized List<IForgeRegistry<?>> getRegistries() {
        ForgeRegistries.init();
        List<IForgeRegistry<?>> all = new ArrayList<>();
        for (ForgeRegistry<?> r : vanilla) all.add(r);
        List<ForgeRegistry<?>> sorted = new ArrayList<>(custom);
        sorted.sort((a, b) -> String.valueOf(a.getRegistryName()).compareToIgnoreCase(String.valueOf(b.getRegistryName())));
        all.addAll(sorted);
        return all;
    }
}
