// Stand-in for Minecraft's ItemGroup (host): a creative tab with a label.
package net.minecraft.item;

public class ItemGroup {
    public ItemGroup(String label) {
    }
}
