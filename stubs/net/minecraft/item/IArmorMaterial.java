// Stand-in for Minecraft's IArmorMaterial (host): only the values ArmorItem reads.
package net.minecraft.item;

import net.minecraft.inventory.EquipmentSlotType;

public interface IArmorMaterial {
    int func_200896_a(EquipmentSlotType slot);
}
