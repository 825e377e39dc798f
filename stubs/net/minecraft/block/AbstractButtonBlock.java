// Stand-in for Minecraft's AbstractButtonBlock (host): use presses an unpowered button (no timed release in the stand-in).
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

public abstract class AbstractButtonBlock extends PoweredBlock {
    protected AbstractButtonBlock(AbstractBlock.Properties properties) {
        super(properties);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (state.func_177229_b(BlockStateProperties.field_208194_u)) return ActionResultType.CONSUME;
        // Minecraft also plays a click, updates neighbours and schedules the release; none of that
        // happens here.
        world.func_180501_a(pos, state.func_206870_a(BlockStateProperties.field_208194_u, true), 3);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }
}
