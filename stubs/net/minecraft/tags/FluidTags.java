// Stand-in for Minecraft's FluidTags (host): WATER (still and flowing water) and LAVA.
package net.minecraft.tags;

import java.util.Arrays;
import java.util.List;

import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.ResourceLocation;

public final class FluidTags {
    /**
     * The members are fixed here, whereas in Minecraft these tags take their fluids from loaded
     * data.
     */
    public static final ITag.INamedTag<Fluid> field_206959_a = new Named("water", Fluids.field_204546_a, Fluids.field_207212_b);
    public static final ITag.INamedTag<Fluid> field_206960_b = new Named("lava", Fluids.field_204547_b, Fluids.field_207213_d);

    private static final class Named implements ITag.INamedTag<Fluid> {
        private final ResourceLocation name;
        private final List<Fluid> values;

        Named(String name, Fluid... values) {
            this.name = new ResourceLocation("minecraft", name);
            this.values = Arrays.asList(values);
        }

        @Override
        public boolean func_230235_a_(Fluid element) { return values.contains(element); }
    }
}
