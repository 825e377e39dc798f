// Stand-in for Minecraft's DataSerializers (host): only the serializers the mod's entities use.
package net.minecraft.network.datasync;

import java.util.Optional;

import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;

public class DataSerializers {
    public static final IDataSerializer<Integer> field_187192_b = new IDataSerializer<Integer>() { // VARINT
        @Override
        public void func_187160_a(PacketBuffer buf, Integer value) { buf.func_150787_b(value); }

        @Override
        public Integer func_187159_a(PacketBuffer buf) { return buf.func_150792_a(); }
    };

    public static final IDataSerializer<Float> field_187193_c = new IDataSerializer<Float>() { // FLOAT
        @Override
        public void func_187160_a(PacketBuffer buf, Float value) { buf.writeFloat(value); }

        @Override
        public Float func_187159_a(PacketBuffer buf) { return buf.readFloat(); }
    };

    public static final IDataSerializer<ItemStack> field_187196_f = new IDataSerializer<ItemStack>() { // ITEMSTACK
        @Override
        public void func_187160_a(PacketBuffer buf, ItemStack value) { buf.func_150788_a(value); }

        @Override
        public ItemStack func_187159_a(PacketBuffer buf) { return buf.func_150791_c(); }

        @Override
        public ItemStack func_192717_a(ItemStack value) { return value.func_77946_l(); }
    };

    public static final IDataSerializer<Boolean> field_187198_h = new IDataSerializer<Boolean>() { // BOOLEAN
        @Override
        public void func_187160_a(PacketBuffer buf, Boolean value) { buf.writeBoolean(value); }

        @Override
        public Boolean func_187159_a(PacketBuffer buf) { return buf.readBoolean(); }
    };

    public static final IDataSerializer<Optional<BlockPos>> field_187201_k = new IDataSerializer<Optional<BlockPos>>() { // OPTIONAL_BLOCK_POS
        @Override
        public void func_187160_a(PacketBuffer buf, Optional<BlockPos> value) {
            buf.writeBoolean(value.isPresent());
            if (value.isPresent()) buf.func_179255_a(value.get());
        }

        @Override
        public Optional<BlockPos> func_187159_a(PacketBuffer buf) {
            return buf.readBoolean() ? Optional.of(buf.func_179259_c()) : Optional.<BlockPos>empty();
        }
    };
}
