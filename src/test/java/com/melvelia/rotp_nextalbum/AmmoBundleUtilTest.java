package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.AmmoBundleUtil;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;

import org.junit.jupiter.api.Test;

public class AmmoBundleUtilTest {
    // The host item the bundle's contents are stored on (the mod has no bundle item of its own here).
    static final Item POUCH = new Item(new Item.Properties().func_200917_a(1));

    static ItemStack ammo(int n) {
        return new ItemStack(InitItems.REVOLVER_AMMO.get(), n);
    }

    // Job 4: store ammo in "Items" up to 256, then remove the top stack, extract, consume and drop the rest.
    @Test
    void storeRemoveExtractConsumeDrop() {
        TestGame g = new TestGame();
        ItemStack bundle = new ItemStack(POUCH);

        ItemStack in = ammo(40);
        assertEquals(40, AmmoBundleUtil.insert(bundle, in));
        assertTrue(in.func_190926_b());
        assertEquals(30, AmmoBundleUtil.insert(bundle, ammo(30))); // tops up 40 -> 64, then a new stack of 6
        // Type 10 is the NBT compound tag type, so only compound entries in the "Items" list are
        // counted.
        assertEquals(2, bundle.func_77978_p().func_150295_c(AmmoBundleUtil.ITEMS_KEY, 10).size());
        assertEquals(70, AmmoBundleUtil.getOccupancy(bundle));
        // After these two inserts the bundle holds 70 + 64 + 64 = 198, which leaves room for only
        // 58 under the 256 cap.
        AmmoBundleUtil.insert(bundle, ammo(64));
        AmmoBundleUtil.insert(bundle, ammo(64));
        assertEquals(58, AmmoBundleUtil.insert(bundle, ammo(64))); // only what fits under 256
        assertEquals(256, AmmoBundleUtil.getOccupancy(bundle));
        ItemStack over = ammo(64);
        // A full bundle stores nothing and leaves the offered stack at its full 64.
        assertEquals(0, AmmoBundleUtil.insert(bundle, over));
        assertEquals(64, over.func_190916_E());

        // With four full stacks stored, the top stack holds 64, so 192 remain.
        ItemStack top = AmmoBundleUtil.removeOneStack(bundle);
        assertEquals(InitItems.REVOLVER_AMMO.get(), top.func_77973_b());
        int afterRemove = AmmoBundleUtil.getOccupancy(bundle);
        assertEquals(256 - top.func_190916_E(), afterRemove);

        ItemStack carried = ammo(60);
        // Only enough to fill the carried stack is moved: 60 + 4 = 64.
        int moved = AmmoBundleUtil.extractInto(bundle, carried);
        assertEquals(4, moved);
        assertEquals(60, carried.func_190916_E()); // the caller grows its own stack
        assertEquals(afterRemove - 4, AmmoBundleUtil.getOccupancy(bundle));

        assertEquals(10, AmmoBundleUtil.consume(bundle, 10));
        assertEquals(afterRemove - 14, AmmoBundleUtil.getOccupancy(bundle));

        int left = AmmoBundleUtil.getOccupancy(bundle);
        AmmoBundleUtil.dropContents(bundle, g.world, 3, 64, 3);
        // The box reaches one block each way around the drop point (3, 64, 3), so every dropped
        // entity is counted.
        List<ItemEntity> drops = g.world.func_217357_a(ItemEntity.class, new AxisAlignedBB(2, 63, 2, 4, 65, 4));
        int dropped = 0;
        for (ItemEntity e : drops) dropped += e.func_92059_d().func_190916_E();
        assertEquals(left, dropped);
        assertEquals(0, AmmoBundleUtil.getOccupancy(bundle));
        assertNull(bundle.func_77978_p()); // emptied: the tag is gone, like a fresh stack
    }

    // Rules: a legacy count becomes stacks on read; non-ammo is refused; partial consume; empty-hand extract takes the whole top; client drop keeps all.
    @Test
    void legacyCountAndErrorPaths() {
        TestGame g = new TestGame();
        ItemStack bundle = new ItemStack(POUCH);
        bundle.func_196082_o().func_74768_a("StoredRevolverAmmo", 300);
        // A legacy count above the cap is still converted in full, so the bundle reads 300.
        assertEquals(300, AmmoBundleUtil.getOccupancy(bundle));
        assertEquals(5, bundle.func_77978_p().func_150295_c(AmmoBundleUtil.ITEMS_KEY, 10).size()); // 64 x4 + 44
        assertFalse(bundle.func_77978_p().func_74764_b("StoredRevolverAmmo"));
        // Over the cap, remaining capacity reads 0 rather than -44.
        assertEquals(0, AmmoBundleUtil.getRemainingCapacity(bundle));

        ItemStack other = new ItemStack(POUCH);
        // A non-ammo item, an empty bundle stack and a non-ammo carried stack are each refused
        // with 0.
        assertEquals(0, AmmoBundleUtil.insert(other, new ItemStack(POUCH)));
        assertEquals(0, AmmoBundleUtil.insert(ItemStack.field_190927_a, ammo(5)));
        assertEquals(0, AmmoBundleUtil.extractInto(bundle, new ItemStack(POUCH)));

        // The top stack is the leftover 44, which brings the bundle back to 256.
        assertEquals(44, AmmoBundleUtil.extractInto(bundle, ItemStack.field_190927_a));
        assertEquals(256, AmmoBundleUtil.getOccupancy(bundle));
        assertEquals(0, AmmoBundleUtil.consume(bundle, 0));
        // A drop in the client world must leave the contents in place.
        AmmoBundleUtil.dropContents(bundle, g.clientWorld, 0, 64, 0);
        assertEquals(256, AmmoBundleUtil.getOccupancy(bundle));
        // Consume returns only what was held, here 256 of the 1000 asked for.
        assertEquals(256, AmmoBundleUtil.consume(bundle, 1000));
        assertTrue(AmmoBundleUtil.removeOneStack(bundle).func_190926_b());
    }
}
