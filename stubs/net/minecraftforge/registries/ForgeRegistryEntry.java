// Stand-in for Forge's ForgeRegistryEntry (host): base of registrable objects; the name is set once.
package net.minecraftforge.registries;

import com.google.common.reflect.TypeToken;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;

public abstract class ForgeRegistryEntry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V> {
    @SuppressWarnings("serial")
    private final TypeToken<V> token = new TypeToken<V>(getClass()) {};
    private ResourceLocation registryName = null;

    @SuppressWarnings("unchecked")
    public final V setRegistryName(String name) {
        if (getRegistryName() != null) {
            throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + getRegistryName());
        }
        // A bare name gets the active mod's namespace.
        String full = name.indexOf(':') >= 0 ? name : ModLoadingContext.get().getActiveNamespace() + ":" + name;
        this.registryName = new ResourceLocation(full);
        return (V) this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name) {
        if (getRegistryName() != null) {
            throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + getRegistryName());
        }
        this.registryName = name;
        return (V) this;
    }

    public final V setRegistryName(String modID, String name) {
        return setRegistryName(modID + ":" + name);
    }

    @Override
    public final ResourceLocation getRegistryName() {
        return registryName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Class<V> getRegistryType() {
        return (Class<V>) token.getRawType();
    }
}
