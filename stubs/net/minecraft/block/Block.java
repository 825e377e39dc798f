// Stand-in for Minecraft's Block (host): a block with its states (every combination of its properties) and global state ids.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.Property;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Block extends AbstractBlock implements IItemProvider {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS_BY_STATE = new IdentityHashMap<>();

    private final List<BlockState> states = new ArrayList<>();
    private BlockState defaultState;

    public Block(AbstractBlock.Properties properties) {
        super(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<Property<?>, Comparable<?>>());
        for (Property<?> property : stateProperties()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.func_177700_c()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        // Ids follow construction order here; Minecraft assigns them when blocks are registered.
        synchronized (STATE_IDS) {
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                BlockState state = new BlockState(this, combo);
                states.add(state);
                IDS_BY_STATE.put(state, STATE_IDS.size());
                STATE_IDS.add(state);
            }
        }
        func_180632_j(states.get(0));
    }

    /** The properties this block's states carry (set by subclasses). */
    protected List<Property<?>> stateProperties() { return Collections.emptyList(); }

    BlockState stateWith(Map<Property<?>, Comparable<?>> values) {
        for (BlockState s : states) {
            if (s.func_206871_b().equals(values)) return s;
        }
        throw new IllegalArgumentException("No state of " + this + " with " + values);
    }

    protected final void func_180632_j(BlockState state) { this.defaultState = state; }

    public final BlockState func_176223_P() { return defaultState; }

    @Override
    public Item func_199767_j() {
        // Gives the empty item unless overridden, so func_220075_c drops nothing; Minecraft
        // returns the block's own item.
        return Items.field_190931_a;
    }

    public static int func_196246_j(BlockState state) {
        if (state == null) return 0;
        Integer id = IDS_BY_STATE.get(state);
        // An unregistered state gives -1 here; Minecraft gives 0.
        return id == null ? -1 : id;
    }

    /** State by id; air for an unknown id. */
    public static BlockState func_196257_b(int id) {
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.field_150350_a.func_176223_P();
    }

    /** Drops the block's item at pos (no loot tables in the stand-in). */
    public static void func_220075_c(BlockState state, World world, BlockPos pos) {
        if (world.field_72995_K) return;
        Item item = state.func_177230_c().func_199767_j();
        if (item != Items.field_190931_a) func_180635_a(world, pos, new ItemStack(item));
    }

    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        if (world.field_72995_K || stack.func_190926_b()) return;
        // Spawns at the exact block centre with no doTileDrops check, pickup delay or random
        // offset, all of which Minecraft applies.
        ItemEntity entity = new ItemEntity(world, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, stack);
        world.func_217376_c(entity);
    }

    @Override
    public String toString() {
        return "Block{" + (getRegistryName() != null ? getRegistryName().toString() : getClass().getSimpleName()) + "}";
    }
}
