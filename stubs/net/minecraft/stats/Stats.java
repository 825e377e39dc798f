// Stand-in for Minecraft's Stats (host): the stats this mod adds to.
package net.minecraft.stats;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class Stats {
    public static final StatType<Item> field_75929_E = new StatType<>();
    public static final ResourceLocation field_188071_E = new ResourceLocation("minecraft", "fish_caught");
}
