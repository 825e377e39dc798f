// Stand-in for Minecraft's DoorBlock (host): a door panel that opens on use (iron doors do not); closed it fills the west edge, open the north edge.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.World;

public class DoorBlock extends PoweredBlock.Panel {
    public DoorBlock(AbstractBlock.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape shape(BlockState state) {
        // Ignores facing and hinge, unlike Minecraft's door, whose box turns with both.
        return isOpen(state) ? box(0, 0, 0, 16, 16, 3) : box(0, 0, 0, 3, 16, 16);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        return ToggleUse.toggle(state, world, pos, BlockStateProperties.field_208193_t);
    }
}
