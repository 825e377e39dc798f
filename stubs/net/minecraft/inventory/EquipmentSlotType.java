// Stand-in for Minecraft's EquipmentSlotType (host): slots with their group and index.
package net.minecraft.inventory;

public enum EquipmentSlotType {
    /**
     * Lacks the name and the second slot index that Minecraft's slots also carry.
     */
    MAINHAND(Group.HAND, 0), OFFHAND(Group.HAND, 1), FEET(Group.ARMOR, 0), LEGS(Group.ARMOR, 1), CHEST(Group.ARMOR, 2), HEAD(Group.ARMOR, 3);

    private final Group group;
    private final int index;

    EquipmentSlotType(Group group, int index) {
        this.group = group;
        this.index = index;
    }

    public Group func_188453_a() { return group; }

    public int func_188454_b() { return index; }

    public enum Group {
        HAND, ARMOR
    }
}
