// Stand-in for Minecraft's DataSerializers (host): only the serializers the mod's entities use.
package net.minecraft.network.datasync;

import java.util.Optional;

import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

public class DataSerializers {
    /**
     * These only make keys; Minecraft's also write, read and copy values.
     */
    public static final IDataSerializer<Integer> field_187192_b = new IDataSerializer<Integer>() { // VARINT
    };

    public static final IDataSerializer<Float> field_187193_c = new IDataSerializer<Float>() { // FLOAT
    };

    public static final IDataSerializer<ItemStack> field_187196_f = new IDataSerializer<ItemStack>() { // ITEMSTACK
    };

    public static final IDataSerializer<Boolean> field_187198_h = new IDataSerializer<Boolean>() { // BOOLEAN
    };

    public static final IDataSerializer<Optional<BlockPos>> field_187201_k = new IDataSerializer<Optional<BlockPos>>() { // OPTIONAL_BLOCK_POS
    };
}
