// Stand-in for FML's ModConfig (host): a registered config spec with its type and file name.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this(type, spec, modId, modId + "-" + type.extension() + ".toml");
    }

    /**
     * fileName ignored, unlike Forge, which stores it.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }
}
