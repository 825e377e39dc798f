// Stand-in for Forge's RegistryObject (host): a handle to an entry that exists once its registry event fired.
package net.minecraftforge.fml;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final Supplier<? extends T> lookup;
    private T value;

    private RegistryObject(ResourceLocation name, Supplier<? extends T> lookup) {
        this.name = name;
        this.lookup = lookup;
    }

    /** The entry of that name in the registry, found once it is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends IForgeRegistryEntry<T>, U extends T> RegistryObject<U> of(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, () -> (U) registry.getValue(name));
    }

    /** Host side: a handle whose value the supplier makes on first get() (e.g. ForgeMod's attributes). */
    public static <T> RegistryObject<T> ofValue(ResourceLocation name, Supplier<? extends T> supplier) {
        return new RegistryObject<>(name, supplier);
    }

    @Override
    public synchronized T get() {
        // Cached once found. Forge instead refreshes the value on each registry update.
        if (value == null) value = lookup.get();
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() {
        return name;
    }
}
