// Stand-in for Minecraft's ArmorMaterial (host): only LEATHER, with its durability and protection.
package net.minecraft.item;

import net.minecraft.inventory.EquipmentSlotType;

public enum ArmorMaterial implements IArmorMaterial {
    LEATHER("leather", 5, new int[] {1, 2, 3, 1}, 0.0F);

    // Base durability per slot: FEET, LEGS, CHEST, HEAD.
    private static final int[] BASE_DURABILITY = {13, 15, 16, 11};
    private final String name;
    private final int durabilityFactor;

    /**
     * Reduction and toughness are dropped; Minecraft keeps them per material.
     */
    ArmorMaterial(String name, int durabilityFactor, int[] reduction, float toughness) {
        this.name = name;
        this.durabilityFactor = durabilityFactor;
    }

    private static int index(EquipmentSlotType slot) {
        switch (slot) {
            case FEET: return 0;
            case LEGS: return 1;
            case CHEST: return 2;
            default: return 3;
        }
    }

    @Override
    public int func_200896_a(EquipmentSlotType slot) { return BASE_DURABILITY[index(slot)] * durabilityFactor; }
}
