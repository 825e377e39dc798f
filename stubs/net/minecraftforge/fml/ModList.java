// Stand-in for FML's ModList (host): the ids of the loaded mods (the host stand-ins and the booted mod).
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    // Mods that have a stand-in here; Cold Sweat, Survive and Dynamic Lights are absent.
    private final Set<String> loaded = new LinkedHashSet<>();

    private ModList() {
        loaded.add("minecraft");
        loaded.add("forge");
        loaded.add("jojo");
        loaded.add("geckolib3");
        loaded.add("curios");
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Host side: the loader adds each @Mod id it constructs. */
    public void addLoaded(String modId) {
        loaded.add(modId);
    }
}
