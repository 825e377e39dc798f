// Stand-in for Minecraft's EnchantmentType (host).
package net.minecraft.enchantment;

public enum EnchantmentType {
    ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_CHEST, ARMOR_HEAD, WEAPON, DIGGER, FISHING_ROD, TRIDENT, BREAKABLE, BOW, WEARABLE, CROSSBOW, VANISHABLE
}
