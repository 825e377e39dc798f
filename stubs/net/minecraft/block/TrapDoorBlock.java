// Stand-in for Minecraft's TrapDoorBlock (host): a bottom slab panel that opens against the north edge on use (iron ones do not).
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.World;

public class TrapDoorBlock extends PoweredBlock.Panel {
    public TrapDoorBlock(AbstractBlock.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape shape(BlockState state) {
        // Ignores facing and top half, unlike Minecraft's trapdoor.
        return isOpen(state) ? box(0, 0, 13, 16, 16, 16) : box(0, 0, 0, 16, 3, 16);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        return ToggleUse.toggle(state, world, pos, BlockStateProperties.field_208193_t);
    }
}
