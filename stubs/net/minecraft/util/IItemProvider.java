// Stand-in for Minecraft's IItemProvider (host): anything that names an item.
package net.minecraft.util;

import net.minecraft.item.Item;

public interface IItemProvider {
    Item func_199767_j();
}
