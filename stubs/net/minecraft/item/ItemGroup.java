// Stand-in for Minecraft's ItemGroup (host): a creative tab with a label.
package net.minecraft.item;

public class ItemGroup {
    private final String field_78034_o;

    public ItemGroup(String label) {
        this.field_78034_o = label;
    }

    public String func_200300_c() { return field_78034_o; }

    /** The tab's icon; subclasses pick one. */
    public ItemStack func_78016_d() { return ItemStack.field_190927_a; }
}
