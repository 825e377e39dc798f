// Stand-in for Minecraft's PlayerInventory (host): 36 main slots, 4 armor (36-39), offhand (40).
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class PlayerInventory implements IInventory {
    public static final int MAIN_SIZE = 36;
    public static final int ARMOR_START = 36;
    public static final int OFFHAND_SLOT = 40;
    private final List<ItemStack> stacks = new ArrayList<>();
    public final PlayerEntity field_70458_d;
    public int field_70461_c;
    private ItemStack cursorStack = ItemStack.field_190927_a;

    public PlayerInventory(PlayerEntity player) {
        this.field_70458_d = player;
        for (int i = 0; i < 41; i++) stacks.add(ItemStack.field_190927_a);
    }

    @Override
    public int func_70302_i_() { return stacks.size(); }

    @Override
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < stacks.size() ? stacks.get(index) : ItemStack.field_190927_a;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        if (index >= 0 && index < stacks.size()) stacks.set(index, stack == null ? ItemStack.field_190927_a : stack);
    }

    /**
     * Empty here; Minecraft's version bumps a change counter.
     */
    @Override
    public void func_70296_d() {
    }

    // Each stack's item gets its inventory tick.
    public void func_70429_k() {
        // Uses one index over all 41 slots, so armor gets 36 to 39; Minecraft's restarts the index
        // at 0 for the armor and offhand lists.
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack s = stacks.get(i);
            if (!s.func_190926_b()) s.func_77973_b().func_77663_a(s, field_70458_d.field_70170_p, field_70458_d, i, i == field_70461_c);
        }
    }

    // Stack held on the cursor.
    public ItemStack func_70445_o() { return cursorStack; }

    // Merges into matching stacks, then the first empty main slot; the given stack shrinks by what was stored.
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        // Merges in main-slot order only, unlike Minecraft's, which first tries the selected slot
        // and the offhand.
        for (int i = 0; i < MAIN_SIZE && !stack.func_190926_b(); i++) {
            ItemStack s = stacks.get(i);
            if (!s.func_190926_b() && s.func_77973_b() == stack.func_77973_b() && ItemStack.func_77970_a(s, stack)) {
                int room = s.func_77976_d() - s.func_190916_E();
                int moved = Math.min(room, stack.func_190916_E());
                if (moved > 0) {
                    s.func_190917_f(moved);
                    stack.func_190918_g(moved);
                }
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.func_190926_b(); i++) {
            if (stacks.get(i).func_190926_b()) {
                stacks.set(i, stack.func_77946_l());
                stack.func_190920_e(0);
            }
        }
        return stack.func_190926_b();
    }
}
