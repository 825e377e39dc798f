// Stand-in for Minecraft's AdvancementManager (host): advancements by id; no data files are loaded, a test adds them.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

public class AdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    @Nullable
    public Advancement func_192778_a(ResourceLocation id) { return advancements.get(id); }

    // Host-side: makes an advancement known to the server.
    public Advancement addHostAdvancement(ResourceLocation id) {
        Advancement a = new Advancement(id);
        advancements.put(id, a);
        return a;
    }
}
