// Stand-in for Minecraft's LootTable (host): a fixed list of stacks; each roll hands out copies.
package net.minecraft.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class LootTable {
    public static final LootTable field_186464_a = new LootTable(new ArrayList<ItemStack>());
    private final List<ItemStack> entries;

    // Host-side: a table that yields copies of these stacks.
    public LootTable(List<ItemStack> entries) {
        this.entries = entries;
    }

    /**
     * Context ignored; Minecraft rolls random pools.
     */
    public List<ItemStack> func_216113_a(LootContext context) {
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack s : entries) out.add(s.func_77946_l());
        return out;
    }
}
