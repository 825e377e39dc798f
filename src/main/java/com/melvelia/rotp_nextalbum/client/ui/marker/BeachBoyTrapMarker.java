/*
 * Marks the block holding the local player's armed Beach Boy trap with an icon drawn through
 * blocks. shouldRender and updatePositions both go through trapBlock. trapBlock finds the player's
 * hook and returns the trap position only when the trap is armed. The marker therefore disappears
 * when there is no hook, no armed trap or no stored position. markerPosForBlock is public and
 * static, so it can place the icon over any block.
 */
package com.melvelia.rotp_nextalbum.client.ui.marker;

import com.github.standobyte.jojo.client.ui.marker.MarkerRenderer;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.List;
import java.util.Optional;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;

public class BeachBoyTrapMarker extends MarkerRenderer {
    public BeachBoyTrapMarker(Minecraft mc) {
        super(new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_trap.png"),
                InitStands.BEACH_BOY_TRAP.get(), mc);
        renderThroughBlocks = true;
    }

    @Override
    protected boolean shouldRender() {
        return mc.field_71439_g != null && BeachBoyStandUtil.isBeachBoyUser(mc.field_71439_g) && trapBlock() != null;
    }

    @Override
    protected void updatePositions(List<MarkerRenderer.MarkerInstance> list, float partialTick) {
        BlockPos pos = trapBlock();
        if (pos == null) return;
        // Adds at most one marker per frame, and it is always highlighted.
        list.add(new MarkerRenderer.MarkerInstance(markerPosForBlock(pos), true, Optional.empty()));
    }

    /**
     * Null means no armed trap, and both callers test for it before using the position.
     */
    private BlockPos trapBlock() {
        if (mc.field_71439_g == null) return null;
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(mc.field_71439_g);
        if (hook == null || !hook.isTrapArmed()) return null;
        Optional<BlockPos> b = hook.getTrapBlockPos();
        return b.isPresent() ? b.get() : null;
    }

    /** Point slightly above the top centre of the block's shape (full cube if the shape is empty). */
    public static Vector3d markerPosForBlock(BlockPos pos) {
        Minecraft mc = Minecraft.func_71410_x();
        // With no world loaded the block shape cannot be read, so the icon goes at the block
        // centre plus 0.55, just above the top of a full cube.
        if (mc.field_71441_e == null) {
            return Vector3d.func_237489_a_(pos).func_72441_c(0, 0.55, 0);
        }
        BlockState state = mc.field_71441_e.func_180495_p(pos);
        VoxelShape shape = state.func_196954_c(mc.field_71441_e, pos);
        // X and Z are centred on the shape's bounds, so thin or offset shapes keep the icon over
        // the visible part. For example, a shape spanning 0 to 0.5 in Y gives topY = y + 0.5 +
        // 0.18 = y + 0.68.
        AxisAlignedBB bb = shape.func_197766_b() ? new AxisAlignedBB(0, 0, 0, 1, 1, 1) : shape.func_197752_a();
        double cx = pos.func_177958_n() + (bb.field_72340_a + bb.field_72336_d) * 0.5;
        double cz = pos.func_177952_p() + (bb.field_72339_c + bb.field_72334_f) * 0.5;
        double topY = pos.func_177956_o() + bb.field_72337_e + 0.18;
        return new Vector3d(cx, topY, cz);
    }

}
