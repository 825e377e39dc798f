// Stand-in for Minecraft's Items (host): only AIR, the item of empty stacks and item-less blocks.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;

public class Items {
    public static final Item field_190931_a = new Item(new Item.Properties());

    static {
        field_190931_a.setRegistryName(new ResourceLocation("minecraft", "air"));
    }
}
