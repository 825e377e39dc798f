package com.melvelia.rotp_nextalbum.item;

import com.melvelia.rotp_nextalbum.init.InitItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.World;

/**
 * Revolver Ammo Bundle storage. Stored under the "Items" tag as an NBT list of saved item stacks.
 *
 * MAX_OCCUPANCY is measured in ammunition units (total inserted item count). Any revolver ammo
 * stack is accepted regardless of its tag.
 */
public final class AmmoBundleUtil {
    public static final String ITEMS_KEY = "Items";
    /**
     * Cap on total ammunition units, not on stacks; for example 256 rounds fill it whether stored
     * as 4 stacks of 64 or as smaller pieces.
     */
    public static final int MAX_OCCUPANCY = 256;

    private AmmoBundleUtil() {}

    public static boolean isAmmoItem(ItemStack stack) {
        return !stack.func_190926_b() && stack.func_77973_b() == InitItems.REVOLVER_AMMO.get();
    }

    /** Total stored ammunition units (sum of inserted stack counts). */
    public static int getOccupancy(ItemStack bundle) {
        int total = 0;
        // Sums every stored stack count, so the figure matches the units MAX_OCCUPANCY limits.
        for (ItemStack stored : getContents(bundle)) total += stored.func_190916_E();
        return total;
    }

    public static int getRemainingCapacity(ItemStack bundle) {
        // Clamped at zero, so an overfilled bundle, such as one loaded from a large legacy count,
        // reports no room instead of a negative value.
        return Math.max(0, MAX_OCCUPANCY - getOccupancy(bundle));
    }

    public static List<ItemStack> getContents(ItemStack bundle) {
        List<ItemStack> stacks = new ArrayList<>();
        CompoundNBT tag = bundle.func_77978_p();
        // 9 = list tag, 10 = compound tag
        if (tag == null || !tag.func_150297_b(ITEMS_KEY, 9)) {
            // A bundle without an Items list may still hold a legacy count; reading converts it
            // and rewrites the stack's tag.
            migrateLegacyCount(bundle, stacks);
            return stacks;
        }
        ListNBT list = tag.func_150295_c(ITEMS_KEY, 10);
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.func_199557_a(list.func_150305_b(i));
            // Entries that load as empty stacks are skipped, so corrupt or unknown entries
            // disappear on the next write.
            if (!stack.func_190926_b()) stacks.add(stack);
        }
        return stacks;
    }

    /** Inserts ammo; returns the number of items consumed from {@code ammo}. */
    public static int insert(ItemStack bundle, ItemStack ammo) {
        if (bundle.func_190926_b() || !isAmmoItem(ammo) || ammo.func_190926_b()) return 0;
        int remaining = getRemainingCapacity(bundle);
        if (remaining <= 0) return 0;
        // Only what fits is taken; for example 40 rounds offered with 30 units left moves 30.
        int moved = Math.min(ammo.func_190916_E(), remaining);
        List<ItemStack> contents = getContents(bundle);
        int toPlace = moved;
        if (!contents.isEmpty()) {
            ItemStack last = contents.get(contents.size() - 1);
            // Tops up the last stack first so repeated inserts do not split into many small
            // stacks.
            if (canMerge(last, ammo)) {
                int room = last.func_77976_d() - last.func_190916_E();
                int amount = Math.min(room, toPlace);
                last.func_190917_f(amount);
                toPlace -= amount;
            }
        }
        while (toPlace > 0) {
            // The remainder is split into chunks no larger than the incoming stack's max size.
            int chunk = Math.min(toPlace, ammo.func_77976_d());
            // Stored as plain stacks; the incoming stack's tag is not kept.
            contents.add(new ItemStack(InitItems.REVOLVER_AMMO.get(), chunk));
            toPlace -= chunk;
        }
        // The source stack is shrunk only after placement, by exactly the number reported as
        // moved.
        ammo.func_190918_g(moved);
        writeContents(bundle, contents);
        return moved;
    }

    /** Removes and returns the top (most recently inserted) stack, or an empty stack. */
    public static ItemStack removeOneStack(ItemStack bundle) {
        List<ItemStack> contents = getContents(bundle);
        if (contents.isEmpty()) return ItemStack.field_190927_a;
        ItemStack top = contents.remove(contents.size() - 1);
        writeContents(bundle, contents);
        return top;
    }

    /**
     * Takes from the top stack for {@code carried}: when carried is empty the whole top stack is
     * removed, otherwise as many as carried has room for. Returns items moved; {@code carried}
     * itself is not changed.
     */
    public static int extractInto(ItemStack bundle, ItemStack carried) {
        List<ItemStack> contents = getContents(bundle);
        if (contents.isEmpty()) return 0;
        ItemStack top = contents.get(contents.size() - 1);
        // With nothing carried, the whole top stack counts as moved; the caller must create that
        // stack itself.
        if (carried.func_190926_b()) {
            int moved = top.func_190916_E();
            contents.remove(contents.size() - 1);
            writeContents(bundle, contents);
            return moved;
        }
        // Only a stack identical in item and tag can be topped up; otherwise nothing moves.
        if (!canMerge(top, carried)) return 0;
        int room = carried.func_77976_d() - carried.func_190916_E();
        if (room <= 0) return 0;
        int moved = Math.min(room, top.func_190916_E());
        top.func_190918_g(moved);
        // An emptied top stack is removed so no zero-count entries are saved.
        if (top.func_190926_b()) contents.remove(contents.size() - 1);
        writeContents(bundle, contents);
        return moved;
    }

    /** Consumes up to {@code amount} items from the top stacks downward. Returns items consumed. */
    public static int consume(ItemStack bundle, int amount) {
        if (amount <= 0) return 0;
        List<ItemStack> contents = getContents(bundle);
        int remaining = amount;
        // Takes from the newest stacks first; stops early when the bundle runs dry, so the result
        // can be less than amount.
        while (remaining > 0 && !contents.isEmpty()) {
            ItemStack top = contents.get(contents.size() - 1);
            int take = Math.min(remaining, top.func_190916_E());
            top.func_190918_g(take);
            remaining -= take;
            if (top.func_190926_b()) contents.remove(contents.size() - 1);
        }
        writeContents(bundle, contents);
        return amount - remaining;
    }

    public static void dropContents(ItemStack bundle, World world, double x, double y, double z) {
        // Items are spawned only on the server; on the client or with no world the contents are
        // kept.
        if (world == null || world.field_72995_K) return;
        for (ItemStack stored : getContents(bundle)) {
            world.func_217376_c(new ItemEntity(world, x, y, z, stored));
        }
        writeContents(bundle, new ArrayList<>());
    }

    private static void writeContents(ItemStack bundle, List<ItemStack> contents) {
        CompoundNBT tag = bundle.func_196082_o();
        // Each write drops the legacy key so a bundle is never read in both formats.
        tag.func_82580_o("StoredRevolverAmmo");
        if (contents.isEmpty()) {
            tag.func_82580_o(ITEMS_KEY);
            // When the bundle empties and no other data is left, the tag is cleared so the stack
            // matches a fresh one.
            if (tag.isEmpty()) bundle.func_77982_d(null);
            return;
        }
        ListNBT list = new ListNBT();
        for (int i = 0; i < contents.size(); i++) {
            list.add(contents.get(i).func_77955_b(new CompoundNBT()));
        }
        tag.func_218657_a(ITEMS_KEY, list);
    }

    /** Old bundles recorded only revolver_ammo counts; convert them into real stacks on read. */
    private static void migrateLegacyCount(ItemStack bundle, List<ItemStack> contents) {
        CompoundNBT tag = bundle.func_77978_p();
        if (tag == null || !tag.func_74764_b("StoredRevolverAmmo")) return;
        // Negative legacy counts are treated as zero.
        int legacy = Math.max(0, tag.func_74762_e("StoredRevolverAmmo"));
        tag.func_82580_o("StoredRevolverAmmo");
        int remaining = legacy;
        while (remaining > 0) {
            // Legacy totals are cut into max-size stacks; for example 150 becomes 64, 64 and 22
            // when the max is 64.
            int chunk = Math.min(remaining, InitItems.REVOLVER_AMMO.get().func_77639_j());
            contents.add(new ItemStack(InitItems.REVOLVER_AMMO.get(), chunk));
            remaining -= chunk;
        }
        writeContents(bundle, contents);
    }

    /**
     * Stacks merge only when both are non-empty, hold the same item and carry equal tags.
     */
    private static boolean canMerge(ItemStack a, ItemStack b) {
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77973_b() == b.func_77973_b()
                && ItemStack.func_77970_a(a, b);
    }
}
