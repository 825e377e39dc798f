// Stand-in for Minecraft's Enchantments (host): the enchantments this mod names or reads.
package net.minecraft.enchantment;

public class Enchantments {
    public static final Enchantment field_185307_s = new Enchantment(EnchantmentType.BREAKABLE, "minecraft:unbreaking");
    public static final Enchantment field_185296_A = new Enchantment(EnchantmentType.BREAKABLE, "minecraft:mending");
    public static final Enchantment field_190940_C = new Enchantment(EnchantmentType.VANISHABLE, "minecraft:vanishing_curse");
    public static final Enchantment field_151370_z = new Enchantment(EnchantmentType.FISHING_ROD, "minecraft:luck_of_the_sea");
    public static final Enchantment field_151369_A = new Enchantment(EnchantmentType.FISHING_ROD, "minecraft:lure");
    public static final Enchantment field_77334_n = new Enchantment(EnchantmentType.WEAPON, "minecraft:fire_aspect");
    public static final Enchantment field_180313_o = new Enchantment(EnchantmentType.WEAPON, "minecraft:knockback");
    /**
     * EnchantmentHelper's hook loops visit only these seven, not every enchantment an item holds
     * as in Minecraft.
     */
    static final Enchantment[] ALL = {field_185307_s, field_185296_A, field_190940_C, field_151370_z, field_151369_A, field_77334_n, field_180313_o};
}
