/*
 * Mixin around CrazyDiamondHeal.healLivingEntity for downed entities. Before the heal,
 * field_70725_aQ is set to 0 on the entity and on its stand user from StandUtil.getStandUser.
 * Afterwards, a ServerPlayerEntity user whose func_110143_aJ reaches func_110138_aP is revived
 * through ResolveDownedUtil. Otherwise both fields are set back to DOWNED_POSE_TICKS. The two
 * injections work as a pair: the value cleared at HEAD is restored at RETURN unless a revive
 * happens.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.action.stand.CrazyDiamondHeal;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.power.impl.stand.StandUtil;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrazyDiamondHeal.class)
public abstract class CrazyDiamondHealDownedMixin {
    @Inject(at = @At("HEAD"), method = "healLivingEntity", remap = false)
    private void rotpNextAlbum$allowDownedHeal(World world, LivingEntity entity, StandEntity standEntity,
            StandEntityTask task, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity toHeal = StandUtil.getStandUser(entity);
        // Either the entity or its stand user being downed triggers the reset; when they are the
        // same entity it is written once.
        if (ResolveDownedUtil.isDowned(toHeal) || ResolveDownedUtil.isDowned(entity)) {
            entity.field_70725_aQ = 0;
            if (toHeal != entity) {
                toHeal.field_70725_aQ = 0;
            }
        }
    }

    @Inject(at = @At("RETURN"), method = "healLivingEntity", remap = false)
    private void rotpNextAlbum$restoreOrReviveDowned(World world, LivingEntity entity, StandEntity standEntity,
            StandEntityTask task, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity toHeal = StandUtil.getStandUser(entity);
        if (!ResolveDownedUtil.isDowned(toHeal) && !ResolveDownedUtil.isDowned(entity)) {
            return;
        }
        // The 0.01 tolerance lets a value just under the maximum count, so 19.995 against 20
        // revives.
        if (!world.func_201670_d() && toHeal instanceof ServerPlayerEntity
                && toHeal.func_110143_aJ() >= toHeal.func_110138_aP() - 0.01F) {
            ResolveDownedUtil.revive((ServerPlayerEntity) toHeal);
        }
        else {
            entity.field_70725_aQ = ResolveDownedUtil.DOWNED_POSE_TICKS;
            toHeal.field_70725_aQ = ResolveDownedUtil.DOWNED_POSE_TICKS;
        }
    }
}
