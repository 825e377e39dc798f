// Stand-in for Forge's DeferredRegister (host): entries are made when the registry's RegistryEvent.Register fires.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

public class DeferredRegister<T extends IForgeRegistryEntry<T>> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B extends IForgeRegistryEntry<B>> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) {
        return new DeferredRegister<>(reg, modid);
    }

    /** For custom registries (e.g. JoJo's): the registry of that super type, made on first use. */
    public static <B extends IForgeRegistryEntry<B>> DeferredRegister<B> create(Class<B> base, String modid) {
        return new DeferredRegister<>(RegistryManager.ACTIVE.getRegistry(base), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegistryEvent.Register has been fired.");
        ResourceLocation key = new ResourceLocation(modid + ":" + name);
        for (RegistryObject<T> existing : entries.keySet()) {
            if (existing.getId().equals(key)) throw new IllegalArgumentException("Duplicate registration " + name);
        }
        RegistryObject<I> ret = RegistryObject.of(key, registry);
        entries.put((RegistryObject<T>) ret, sup);
        return ret;
    }

    /** Listens on the given (MOD) bus for this registry's Register event. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegistryEvent.Register.class, (RegistryEvent.Register event) -> {
            if (event.getGenericType() == registry.getRegistrySuperType()) addEntries(event.getRegistry());
        });
    }

    private void addEntries(IForgeRegistry<T> reg) {
        seenRegisterEvent = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            // A name already set on the entry is kept here; Forge sets the key's name on every
            // entry, which fails on an entry that already has one.
            if (value.getRegistryName() == null) value.setRegistryName(e.getKey().getId());
            reg.register(value);
        }
    }
}
