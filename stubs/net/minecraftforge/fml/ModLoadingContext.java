// Stand-in for FML's ModLoadingContext (host): the active mod and the configs it registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeNamespace = "minecraft";
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public String getActiveNamespace() {
        return activeNamespace;
    }

    /** Host side: the loader sets the mod being loaded. */
    public void setActiveNamespace(String modId) {
        activeNamespace = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeNamespace));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeNamespace, fileName));
    }

    /** Host side: every config registered so far. */
    public List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(configs);
    }
}
