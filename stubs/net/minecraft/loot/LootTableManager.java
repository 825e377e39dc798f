// Stand-in for Minecraft's LootTableManager (host): tables by id, empty when unknown.
package net.minecraft.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class LootTableManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTable func_186521_a(ResourceLocation id) {
        LootTable t = tables.get(id);
        return t == null ? LootTable.field_186464_a : t;
    }
}
