// Stand-in for Minecraft's LeverBlock (host): flips POWERED on use.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

public class LeverBlock extends PoweredBlock {
    public LeverBlock(AbstractBlock.Properties properties) {
        super(properties);
    }

    /**
     * Only POWERED is flipped. Minecraft's lever also plays a click and updates its neighbours.
     */
    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        return ToggleUse.toggle(state, world, pos, BlockStateProperties.field_208194_u);
    }
}
