// Stand-in for FML's ModLoadingContext (host): the active mod; its configs stay with their specs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public String getActiveNamespace() {
        return activeNamespace;
    }

    /** Host side: the loader sets the mod being loaded. */
    public void setActiveNamespace(String modId) {
        // Runs when the loader switches mods, so a later FMLJavaModLoadingContext.get() returns
        // that mod's bus.
        activeNamespace = modId;
    }

    /**
     * Ignored here; Forge wraps the spec in a ModConfig.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
    }
}
