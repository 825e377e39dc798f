// Stand-in for Forge's ModelLoader (host): keeps the extra model locations asked for; nothing is baked here.
package net.minecraftforge.client.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class ModelLoader {
    private static final Set<ResourceLocation> SPECIAL_MODELS = new LinkedHashSet<>();

    public static synchronized void addSpecialModel(ResourceLocation rl) {
        SPECIAL_MODELS.add(rl);
    }

    /** Host side: the special models asked for so far. */
    public static synchronized Set<ResourceLocation> getSpecialModels() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(SPECIAL_MODELS));
    }
}
