// Stand-in for Minecraft's AbstractBlock (host): block settings, shapes and use, and the AbstractBlockState that reads them.
package net.minecraft.block;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.fluid.Fluids;
import net.minecraft.state.Property;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class AbstractBlock extends ForgeRegistryEntry<Block> {
    protected final Material field_149764_J;
    protected final boolean field_235688_at_; // blocks movement (has collision)
    protected final AbstractBlock.Properties field_235684_aB_;

    public AbstractBlock(AbstractBlock.Properties properties) {
        this.field_149764_J = properties.material;
        this.field_235688_at_ = properties.blocksMovement;
        this.field_235684_aB_ = properties;
    }

    /** Outline shape: a full cube, none for air. */
    protected VoxelShape shape(BlockState state) {
        return field_149764_J == Material.field_151579_a ? VoxelShapes.func_197880_a() : VoxelShapes.func_197868_b();
    }

    /** Collision shape: the outline shape, none when the block does not block movement. */
    protected VoxelShape collisionShape(BlockState state) {
        return field_235688_at_ ? shape(state) : VoxelShapes.func_197880_a();
    }

    protected FluidState fluidState(BlockState state) { return Fluids.field_204541_a.func_207188_f(); }

    protected BlockRenderType renderType(BlockState state) {
        return field_149764_J == Material.field_151579_a ? BlockRenderType.INVISIBLE : BlockRenderType.MODEL;
    }

    /** Right click on the block; plain blocks do nothing. */
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        return ActionResultType.PASS;
    }

    public static class Properties {
        private final Material material;
        private float hardness;
        private float resistance;
        private boolean blocksMovement = true;
        /**
         * With no setter, every block reports -1; Forge's Properties can set it through
         * harvestLevel.
         */
        private int harvestLevel = -1;
        private float slipperiness = 0.6F;

        private Properties(Material material) {
            this.material = material;
            // Air material alone turns collision off here; Minecraft keeps it on until
            // func_200942_a is called.
            this.blocksMovement = material != Material.field_151579_a;
        }

        public static AbstractBlock.Properties func_200945_a(Material material) { return new AbstractBlock.Properties(material); }

        public AbstractBlock.Properties func_200948_a(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public AbstractBlock.Properties func_200943_b(float hardnessAndResistance) {
            return func_200948_a(hardnessAndResistance, hardnessAndResistance);
        }

        public AbstractBlock.Properties func_200942_a() {
            this.blocksMovement = false;
            return this;
        }

        public AbstractBlock.Properties func_200941_a(float slipperiness) {
            this.slipperiness = slipperiness;
            return this;
        }
    }

    /** A block with one value for each of its properties. */
    public abstract static class AbstractBlockState {
        private final Block block;
        private final Map<Property<?>, Comparable<?>> values;

        protected AbstractBlockState(Block block, Map<Property<?>, Comparable<?>> values) {
            this.block = block;
            this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        }

        protected abstract BlockState func_230340_p_();

        public Block func_177230_c() { return block; }

        public Map<Property<?>, Comparable<?>> func_206871_b() { return values; }

        public Collection<Property<?>> func_235904_r_() { return values.keySet(); }

        public Material func_185904_a() { return block.field_149764_J; }

        public boolean func_196958_f() { return block.field_149764_J == Material.field_151579_a; }

        /** Hardness (negative = unbreakable); the mixin AbstractBlockStateAgingHardnessMixin targets this. */
        public float func_185887_b(IBlockReader world, BlockPos pos) { return block.field_235684_aB_.hardness; }

        /** Forge: how slippery the top of this block is (0.6 for most blocks). */
        public float getSlipperiness(IBlockReader world, BlockPos pos, @Nullable Entity entity) { return block.field_235684_aB_.slipperiness; }

        public int getHarvestLevel() { return block.field_235684_aB_.harvestLevel; }

        public FluidState func_204520_s() { return block.fluidState(func_230340_p_()); }

        public BlockRenderType func_185901_i() { return block.renderType(func_230340_p_()); }

        /**
         * World and position are dropped; Minecraft passes them on so a block's shape can depend
         * on them.
         */
        public VoxelShape func_196954_c(IBlockReader world, BlockPos pos) { return block.shape(func_230340_p_()); }

        public VoxelShape func_196952_d(IBlockReader world, BlockPos pos) { return block.collisionShape(func_230340_p_()); }

        public ActionResultType func_227031_a_(World world, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
            return block.func_225533_a_(func_230340_p_(), world, hit.func_216350_a(), player, hand, hit);
        }

        public boolean func_235901_b_(Property<?> property) { return values.containsKey(property); }

        public <T extends Comparable<T>> T func_177229_b(Property<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            return property.func_177699_b().cast(v);
        }

        public <T extends Comparable<T>, V extends T> BlockState func_206870_a(Property<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            }
            Map<Property<?>, Comparable<?>> wanted = new LinkedHashMap<>(values);
            wanted.put(property, value);
            // A value outside the property's range throws Block's 'No state' error, not
            // Minecraft's 'not an allowed value'.
            return block.stateWith(wanted);
        }

        /** Next value of the property, wrapping around. */
        public <T extends Comparable<T>> BlockState func_235896_a_(Property<T> property) {
            T current = func_177229_b(property);
            java.util.Iterator<T> it = property.func_177700_c().iterator();
            T first = null;
            while (it.hasNext()) {
                T v = it.next();
                if (first == null) first = v;
                if (v.equals(current)) return func_206870_a(property, it.hasNext() ? it.next() : first);
            }
            return func_230340_p_();
        }

        @Override
        public String toString() {
            // Prints the map as {key=value, ...}; Minecraft prints [name=value,...] using property
            // names.
            return block + (values.isEmpty() ? "" : values.toString());
        }
    }
}
