// Stand-in for Minecraft's container Slot (host): one index of an inventory.
package net.minecraft.inventory.container;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class Slot {
    private final int slotIndex;
    public final IInventory field_75224_c;
    public int field_75222_d;

    /**
     * Ignores x and y, which Minecraft's slot keeps as its screen position.
     */
    public Slot(IInventory inventory, int index, int x, int y) {
        this.field_75224_c = inventory;
        this.slotIndex = index;
    }

    public ItemStack func_75211_c() { return field_75224_c.func_70301_a(slotIndex); }

    public void func_75218_e() { field_75224_c.func_70296_d(); }

    public int getSlotIndex() { return slotIndex; }
}
