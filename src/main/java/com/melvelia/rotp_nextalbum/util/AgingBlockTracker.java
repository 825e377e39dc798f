package com.melvelia.rotp_nextalbum.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.block.BlockState;
import net.minecraft.block.BushBlock;
import net.minecraft.block.VineBlock;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * Vegetation withered by the aging aura: per world, how aged each plant block is (0..1) and when
 * it was last aged. Withered plants lose hardness; a plant left alone for BLOCK_MEMORY_TICKS
 * recovers and is forgotten.
 */
public final class AgingBlockTracker {

    /** Half-size of the cube around the aura user that is scanned for vegetation. */
    public static final int SCAN_RADIUS = 6;
    /** The scan runs every this many ticks. */
    public static final int SCAN_INTERVAL_TICKS = 20;
    /** Aging one scan adds to a plant at speed factor 1: full withering after ten scans. */
    public static final float AGING_PER_SCAN = 0.10F;
    /** Hardness lost at full withering: a withered plant keeps 30% of it. */
    public static final float MAX_SOFTENING = 0.70F;
    /**
     * 20 ticks × 60 = 1200 ticks, one minute without aging before a plant is forgotten.
     */
    public static final long BLOCK_MEMORY_TICKS = 20L * 60L;

    private static final class Entry {
        float aged;
        long lastAged;
    }

    /**
     * Weak keys, so an unloaded world's entries go with it.
     */
    private static final Map<World, Map<BlockPos, Entry>> AGED = new WeakHashMap<>();

    private AgingBlockTracker() {
    }

    /**
     * Ages the vegetation around center; speed scales the step as the aging speed does for
     * bodies. Runs only on scan ticks.
     */
    public static void tickAura(World world, BlockPos center, float speed) {
        if (world == null || world.func_201670_d() || center == null || speed <= 0.0F) {
            return;
        }
        long time = world.func_82737_E();
        // Only game times that are multiples of 20 scan. Calls on other ticks do nothing, so
        // calling every tick is expected.
        if (time % SCAN_INTERVAL_TICKS != 0) {
            return;
        }
        Map<BlockPos, Entry> aged = AGED.get(world);
        if (aged == null) {
            aged = new HashMap<>();
            AGED.put(world, aged);
        }
        // Stale entries are pruned before the scan, so a plant forgotten here starts again from 0.
        forgetOld(aged, time);
        // 13 × 13 × 13 = 2197 positions per scan.
        for (int x = -SCAN_RADIUS; x <= SCAN_RADIUS; x++) {
            for (int y = -SCAN_RADIUS; y <= SCAN_RADIUS; y++) {
                for (int z = -SCAN_RADIUS; z <= SCAN_RADIUS; z++) {
                    BlockPos pos = new BlockPos(center.func_177958_n() + x, center.func_177956_o() + y, center.func_177952_p() + z);
                    if (!isVegetation(world.func_180495_p(pos))) {
                        continue;
                    }
                    Entry entry = aged.get(pos);
                    if (entry == null) {
                        entry = new Entry();
                        aged.put(pos, entry);
                    }
                    // Capped at 1. At speed 2, each scan adds 0.2 and a plant withers fully in
                    // five scans.
                    entry.aged = Math.min(1.0F, entry.aged + AGING_PER_SCAN * speed);
                    entry.lastAged = time;
                }
            }
        }
    }

    /**
     * Hardness factor for the block at pos: 1 unless it is vegetation the aura withered in this
     * world, down to 1 - MAX_SOFTENING when fully withered.
     */
    public static float getVegetationHardnessMultiplier(BlockState state, IBlockReader world, BlockPos pos) {
        // Only blocks that are vegetation now are looked up. A position aged earlier that now
        // holds something else reads 1.
        Map<BlockPos, Entry> aged = isVegetation(state) ? AGED.get(world) : null;
        Entry entry = aged != null ? aged.get(pos) : null;
        // Expiry is checked here too, because stale entries are pruned only on the next scan.
        if (entry == null || ((World) world).func_82737_E() - entry.lastAged > BLOCK_MEMORY_TICKS) {
            return 1.0F;
        }
        // Example: aged 0.5 gives 1 - 0.7 × 0.5 = 0.65 of normal hardness.
        return 1.0F - MAX_SOFTENING * entry.aged;
    }

    private static boolean isVegetation(BlockState state) {
        if (state == null) {
            return false;
        }
        Material material = state.func_185904_a();
        if (material == Material.field_151584_j
                || material == Material.field_151585_k
                || material == Material.field_151582_l) {
            return true;
        }
        return state.func_177230_c() instanceof BushBlock || state.func_177230_c() instanceof VineBlock;
    }

    private static void forgetOld(Map<BlockPos, Entry> aged, long time) {
        Iterator<Entry> it = aged.values().iterator();
        while (it.hasNext()) {
            if (time - it.next().lastAged > BLOCK_MEMORY_TICKS) {
                it.remove();
            }
        }
    }
}
