// Stand-in for Minecraft's Advancement (host): an id.
package net.minecraft.advancements;

import net.minecraft.util.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;

    public Advancement(ResourceLocation id) {
        this.id = id;
    }

}
