// Stand-in for Minecraft's NBTUtil (host): block states to and from {Name, Properties}.
package net.minecraft.nbt;

import java.util.Map;
import java.util.Optional;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class NBTUtil {
    public static CompoundNBT func_190009_a(BlockState state) {
        CompoundNBT nbt = new CompoundNBT();
        ResourceLocation id = state.func_177230_c().getRegistryName();
        nbt.func_74778_a("Name", id == null ? "minecraft:air" : id.toString());
        if (!state.func_206871_b().isEmpty()) {
            CompoundNBT props = new CompoundNBT();
            for (Map.Entry<Property<?>, Comparable<?>> e : state.func_206871_b().entrySet()) {
                props.func_74778_a(e.getKey().func_177701_a(), valueName(e.getKey(), e.getValue()));
            }
            nbt.func_218657_a("Properties", props);
        }
        return nbt;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.func_177702_a((T) value);
    }

    /** Unknown names read as air; unknown properties or values keep the default. */
    public static BlockState func_190008_d(CompoundNBT nbt) {
        if (!nbt.func_150297_b("Name", 8)) return Blocks.field_150350_a.func_176223_P();
        ResourceLocation id = new ResourceLocation(nbt.func_74779_i("Name"));
        Block block = Blocks.byName(id);
        if (block == null) block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) return Blocks.field_150350_a.func_176223_P();
        BlockState state = block.func_176223_P();
        if (nbt.func_150297_b("Properties", 10)) {
            CompoundNBT props = nbt.func_74775_l("Properties");
            for (Property<?> property : state.func_235904_r_()) {
                // A value that fails to parse keeps the default silently here; the game also keeps
                // the default but logs a warning.
                if (props.func_150297_b(property.func_177701_a(), 8)) {
                    state = with(state, property, props.func_74779_i(property.func_177701_a()));
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        Optional<T> parsed = property.func_185929_b(value);
        return parsed.isPresent() ? state.func_206870_a(property, parsed.get()) : state;
    }
}
