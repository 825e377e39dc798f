// Stand-in for Minecraft's FenceGateBlock (host): a gate that opens on use; open it has no collision.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.World;

public class FenceGateBlock extends PoweredBlock.Panel {
    public FenceGateBlock(AbstractBlock.Properties properties) {
        super(properties);
    }

    /**
     * The gate's facing and its in-wall state are ignored, so the box always runs along x across z
     * 6 to 10. Minecraft turns the gate's box to match its facing.
     */
    @Override
    protected VoxelShape shape(BlockState state) { return box(0, 0, 6, 16, 16, 10); }

    @Override
    protected VoxelShape collisionShape(BlockState state) {
        return isOpen(state) ? VoxelShapes.func_197880_a() : box(0, 0, 6, 16, 24, 10);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        return ToggleUse.toggle(state, world, pos, BlockStateProperties.field_208193_t);
    }
}
