// Stand-in for Minecraft's LootTables (host): the table ids this mod names.
package net.minecraft.loot;

import net.minecraft.util.ResourceLocation;

public class LootTables {
    public static final ResourceLocation field_186387_al = new ResourceLocation("minecraft", "gameplay/fishing");
}
