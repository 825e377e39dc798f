// Stand-in for Minecraft's EnchantmentHelper (host): levels read from an item's "Enchantments" list ({id, lvl}).
package net.minecraft.enchantment;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

public class EnchantmentHelper {
    public static int func_77506_a(Enchantment enchantment, ItemStack stack) {
        if (stack.func_190926_b()) return 0;
        CompoundNBT tag = stack.func_77978_p();
        if (tag == null || !tag.func_150297_b("Enchantments", 9)) return 0;
        ListNBT list = tag.func_150295_c("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT e = list.func_150305_b(i);
            // This stub compares ids as exact strings, so an id without the minecraft: namespace
            // never matches, and it returns the level unclamped; Minecraft parses the id and
            // clamps the level to 0–255.
            if (enchantment.savedId.equals(e.func_74779_i("id"))) return e.func_74762_e("lvl");
        }
        return 0;
    }

    public static int func_191528_c(ItemStack stack) { return func_77506_a(Enchantments.field_151369_A, stack); }

    public static int func_191529_b(ItemStack stack) { return func_77506_a(Enchantments.field_151370_z, stack); }

    public static int func_90036_a(LivingEntity entity) { return func_77506_a(Enchantments.field_77334_n, entity.func_184614_ca()); }

    public static int func_77501_a(LivingEntity entity) { return func_77506_a(Enchantments.field_180313_o, entity.func_184614_ca()); }

    // Thorns-like hooks of every enchantment on the user's equipment.
    public static void func_151384_a(LivingEntity user, Entity attacker) {
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            ItemStack stack = user.func_184582_a(slot);
            for (Enchantment e : Enchantments.ALL) {
                int level = func_77506_a(e, stack);
                if (level > 0) e.func_151368_a(user, attacker, level);
            }
        }
    }

    // Damage hooks (bane of arthropods and the like) of every enchantment on the attacker's equipment.
    public static void func_151385_b(LivingEntity user, Entity target) {
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            ItemStack stack = user.func_184582_a(slot);
            for (Enchantment e : Enchantments.ALL) {
                int level = func_77506_a(e, stack);
                if (level > 0) e.func_151367_b(user, target, level);
            }
        }
    }
}
