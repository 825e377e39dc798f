// Stand-in for Forge's RegistryBuilder (host): makes a custom registry of one super type.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public class RegistryBuilder<T extends IForgeRegistryEntry<T>> {
    private ResourceLocation name;
    private Class<T> type;

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.name = name;
        return this;
    }

    public RegistryBuilder<T> setType(Class<T> type) {
        this.type = type;
        return this;
    }

    public IForgeRegistry<T> create() {
        return RegistryManager.ACTIVE.create(name, type);
    }
}
