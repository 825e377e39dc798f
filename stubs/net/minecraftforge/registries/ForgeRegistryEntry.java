// Stand-in for Forge's ForgeRegistryEntry (host): base of registrable objects; the name is set once.
package net.minecraftforge.registries;


import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V> {
    private ResourceLocation registryName = null;

    @Override
    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name) {
        if (getRegistryName() != null) {
            throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + getRegistryName());
        }
        this.registryName = name;
        return (V) this;
    }

    @Override
    public final ResourceLocation getRegistryName() {
        return registryName;
    }
}
