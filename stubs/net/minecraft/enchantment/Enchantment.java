// Stand-in for Minecraft's Enchantment (host): its type and the id it is saved under in an item's "Enchantments" list.
package net.minecraft.enchantment;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Enchantment extends ForgeRegistryEntry<Enchantment> {
    public final EnchantmentType field_77351_y;
    final String savedId;

    protected Enchantment(EnchantmentType type, String savedId) {
        this.field_77351_y = type;
        this.savedId = savedId;
    }

    // Hit hooks: the stand-in enchantments do nothing on hit.
    public void func_151368_a(LivingEntity user, Entity attacker, int level) {
    }

    public void func_151367_b(LivingEntity user, Entity target, int level) {
    }
}
