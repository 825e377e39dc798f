// Stand-in for Minecraft's LootParameters (host): the keys this mod passes.
package net.minecraft.loot;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.vector.Vector3d;

public class LootParameters {
    public static final LootParameter<Entity> field_216281_a = new LootParameter<>("this_entity");
    public static final LootParameter<Entity> field_216284_d = new LootParameter<>("killer_entity");
    public static final LootParameter<ItemStack> field_216289_i = new LootParameter<>("tool");
    public static final LootParameter<Vector3d> field_237457_g_ = new LootParameter<>("origin");
}
