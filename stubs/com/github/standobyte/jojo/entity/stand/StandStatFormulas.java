// Stand-in for JoJo's StandStatFormulas (entity): plain formulas turning stand stats into damage, speed and block limits.
package com.github.standobyte.jojo.entity.stand;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public class StandStatFormulas {

    public static float getHeavyAttackDamage(double strength) {
        return (float) (strength * 1.5);
    }

    public static float getLightAttackDamage(double strength) {
        return (float) strength;
    }

    public static double getLeapStrength(double strength) {
        return Math.max(strength, 0) / 8.0;
    }

    // The block's own hardness at that position (negative means unbreakable).
    public static float getStandBreakBlockHardness(BlockState state, IBlockReader world, BlockPos pos) {
        return state.func_185887_b(world, pos);
    }

    // A stand breaks a block when its strength is at least the hardness and the block is not unbreakable.
    public static boolean isBlockBreakable(double strength, float hardness, int harvestLevel) {
        return hardness >= 0 && strength >= hardness && strength >= harvestLevel;
    }
}
