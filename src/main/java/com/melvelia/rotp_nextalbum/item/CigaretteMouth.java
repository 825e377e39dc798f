/*
 * Tracks up to five burning cigarettes in a player's mouth as a list of compounds in the player's
 * persistent data, each holding its own burn progress. add moves one cigarette off a stack into
 * that list. tick advances every entry on the server, drops those that finish burning and grants
 * focus for the rest. sync sends only the current count, to the player and to those tracking them,
 * after a change.
 */
package com.melvelia.rotp_nextalbum.item;

import com.melvelia.rotp_nextalbum.network.CigaretteMouthSyncPacket;
import com.melvelia.rotp_nextalbum.util.CigaretteAdvancements;
import com.melvelia.rotp_nextalbum.util.CigaretteFocusUtil;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.server.ServerWorld;

public final class CigaretteMouth {
    /**
     * Cap checked by add; reaching it on a server player grants the five-in-mouth advancement.
     */
    public static final int MAX_MOUTH = 5;
    public static final String NBT_LIST = "RotpNextAlbumMouthCigs";
    private static final int PASSIVE_INTERVAL = 20;
    /**
     * Focus per cigarette every PASSIVE_INTERVAL ticks: three in the mouth give 240 focus once
     * every 20 ticks.
     */
    private static final int PASSIVE_FOCUS_PER_CIG = 80;

    private CigaretteMouth() {}

    public static int getCount(PlayerEntity player) {
        return getList(player).size();
    }

    /**
     * Returns false without touching the stack when the player is null, the stack is no cigarette
     * or the mouth is full. Otherwise the stack's current burn is copied into the new entry, so a
     * partly smoked cigarette keeps burning from where it was.
     */
    public static boolean add(PlayerEntity player, ItemStack stack) {
        if (player == null || !SpiritCigaretteItem.isCigarette(stack) || getCount(player) >= MAX_MOUTH) {
            return false;
        }
        ListNBT list = getList(player);
        CompoundNBT entry = new CompoundNBT();
        entry.func_74776_a("Burn", SpiritCigaretteItem.getBurn(stack));
        list.add(entry);
        saveList(player, list);
        // The list is saved before the stack shrinks and before syncing, so the packet carries the
        // new count.
        consumeOne(stack);
        sync(player);
        if (getCount(player) >= MAX_MOUTH && player instanceof ServerPlayerEntity) {
            CigaretteAdvancements.awardFiveInMouth((ServerPlayerEntity) player);
        }
        return true;
    }

    /**
     * Works only on the server and rebuilds the list each call: every entry's burn grows by
     * BASE_BURN_PER_TICK, and entries reaching 1.0 are left out of the new list instead of being
     * removed during iteration.
     */
    public static void tick(PlayerEntity player) {
        if (player.field_70170_p.func_201670_d()) {
            return;
        }
        ListNBT list = getList(player);
        if (list.isEmpty()) {
            return;
        }
        ListNBT next = new ListNBT();
        boolean removed = false;
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT entry = list.func_150305_b(i);
            float burn = entry.func_74760_g("Burn") + SpiritCigaretteItem.BASE_BURN_PER_TICK;
            if (burn >= 1.0F) {
                removed = true;
            } else {
                entry.func_74776_a("Burn", burn);
                next.add(entry);
            }
        }
        saveList(player, next);
        // Sound and sync happen only when an entry burned out, so an unchanged count sends no
        // packet.
        if (removed) {
            player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    SoundEvents.field_187646_bt, SoundCategory.PLAYERS, 0.25F, 1.4F);
            sync(player);
        }
        // Keyed to the player's tick counter, so focus arrives on every twentieth tick and scales
        // with the cigarettes still burning after this tick's removals.
        if (!next.isEmpty() && player.field_70173_aa % PASSIVE_INTERVAL == 0) {
            CigaretteFocusUtil.addFocus(player, PASSIVE_FOCUS_PER_CIG * next.size());
        }
    }

    public static void sync(PlayerEntity player) {
        if (player instanceof ServerPlayerEntity && player.field_70170_p instanceof ServerWorld) {
            CigaretteMouthSyncPacket.sendToTrackingAndSelf((ServerPlayerEntity) player, getCount(player));
        }
    }

    private static ListNBT getList(PlayerEntity player) {
        CompoundNBT data = player.getPersistentData();
        // Tag type 9 is a list, and its elements are then read as type 10, compounds. A missing
        // list yields a fresh unsaved list, which add later stores through saveList.
        if (!data.func_150297_b(NBT_LIST, 9)) {
            return new ListNBT();
        }
        return data.func_150295_c(NBT_LIST, 10);
    }

    private static void saveList(PlayerEntity player, ListNBT list) {
        player.getPersistentData().func_218657_a(NBT_LIST, list);
    }

    private static void consumeOne(ItemStack stack) {
        stack.func_190918_g(1);
    }
}
