// Host-side helper of the stand-in (not a Minecraft class): right-click toggling of OPEN / POWERED.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.state.BooleanProperty;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

final class ToggleUse {
    private ToggleUse() {
    }

    /** Flips the property (iron blocks only react to redstone) and stores the new state. */
    static ActionResultType toggle(BlockState state, World world, BlockPos pos, BooleanProperty property) {
        if (state.func_185904_a() == Material.field_151573_f) return ActionResultType.PASS;
        world.func_180501_a(pos, state.func_235896_a_(property), 10);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }
}
