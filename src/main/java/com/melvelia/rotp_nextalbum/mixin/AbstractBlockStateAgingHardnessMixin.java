/*
 * Mixin on block states that scales the value getDestroySpeed returns by AgingBlockTracker's
 * vegetation multiplier for that state and position, lowering the hardness of matching blocks.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.melvelia.rotp_nextalbum.util.AgingBlockTracker;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractBlock.AbstractBlockState.class)
public abstract class AbstractBlockStateAgingHardnessMixin {
    @Inject(at = @At("RETURN"), method = "getDestroySpeed", cancellable = true)
    private void rotpNextAlbum$softenAgedVegetation(IBlockReader world, BlockPos pos, CallbackInfoReturnable<Float> cir) {
        float hardness = cir.getReturnValueF();
        // Negative hardness is passed through unchanged, so blocks that cannot be broken stay that
        // way.
        if (hardness < 0) {
            return;
        }
        float multiplier = AgingBlockTracker.getVegetationHardnessMultiplier((BlockState) (Object) this, world, pos);
        // Multipliers of 0.999 or more leave the value exact; otherwise, for example, hardness 0.6
        // at 0.5 becomes 0.3, floored at 0.
        if (multiplier < 0.999F) {
            cir.setReturnValue(Math.max(0F, hardness * multiplier));
        }
    }
}
