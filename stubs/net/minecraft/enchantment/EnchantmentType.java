// Stand-in for Minecraft's EnchantmentType (host).
package net.minecraft.enchantment;

public enum EnchantmentType {
    ARMOR, WEAPON, FISHING_ROD, BREAKABLE, BOW, VANISHABLE
}
