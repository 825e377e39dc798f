// Host-side helper of the stand-in (not a Minecraft class): a block whose states carry POWERED (and OPEN for panels).
package net.minecraft.block;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.state.Property;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;

abstract class PoweredBlock extends Block {
    PoweredBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(func_176223_P().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    @Override
    protected List<Property<?>> stateProperties() { return Collections.<Property<?>>singletonList(BlockStateProperties.field_208194_u); }

    /** Panels (doors, trapdoors, gates) also carry OPEN, closed by default. */
    abstract static class Panel extends Block {
        Panel(AbstractBlock.Properties properties) {
            super(properties);
            func_180632_j(func_176223_P().func_206870_a(BlockStateProperties.field_208193_t, false)
                    .func_206870_a(BlockStateProperties.field_208194_u, false));
        }

        /**
         * Minecraft's doors, trapdoors and gates also carry facing and other properties, such as
         * half, hinge or in-wall. These states hold only OPEN and POWERED.
         */
        @Override
        protected List<Property<?>> stateProperties() {
            return Arrays.<Property<?>>asList(BlockStateProperties.field_208193_t, BlockStateProperties.field_208194_u);
        }

        static boolean isOpen(BlockState state) { return state.func_177229_b(BlockStateProperties.field_208193_t); }

        static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
            return VoxelShapes.func_197873_a(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
        }
    }
}
