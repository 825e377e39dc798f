// Stand-in for Minecraft's ItemModelsProperties (host): per-item model property getters.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

public class ItemModelsProperties {
    private static final Map<Item, Map<ResourceLocation, IItemPropertyGetter>> PROPERTIES = new HashMap<>();

    public static void func_239418_a_(Item item, ResourceLocation name, IItemPropertyGetter getter) {
        Map<ResourceLocation, IItemPropertyGetter> map = PROPERTIES.get(item);
        if (map == null) {
            map = new HashMap<>();
            PROPERTIES.put(item, map);
        }
        map.put(name, getter);
    }

    @Nullable
    public static IItemPropertyGetter func_239417_a_(Item item, ResourceLocation name) {
        // Knows no global or damage properties, which Minecraft's checks before the per-item map.
        Map<ResourceLocation, IItemPropertyGetter> map = PROPERTIES.get(item);
        return map == null ? null : map.get(name);
    }
}
