// Stand-in for Minecraft's NoteBlock (host): a note block; use plays it.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

public class NoteBlock extends PoweredBlock {
    public NoteBlock(AbstractBlock.Properties properties) {
        super(properties);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // Returns the usual result but changes nothing. Minecraft's note block steps its note up
        // and plays it.
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }
}
