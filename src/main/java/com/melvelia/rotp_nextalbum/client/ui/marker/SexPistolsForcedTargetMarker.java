/*
 * Draws a marker over each forced target the client holds for the local Sex Pistols user, plus one
 * over the current aim target in AIM mode. updatePositions first resolves what the player is
 * looking at through the stand's forced-look rule and keeps either a living entity or a block. It
 * then walks the client-side target list and highlights the entry that matches that look result.
 * Entity targets match by network id and block targets by position equality. All icons are drawn
 * through blocks.
 */
package com.melvelia.rotp_nextalbum.client.ui.marker;

import com.github.standobyte.jojo.client.ui.marker.MarkerRenderer;
import com.melvelia.rotp_nextalbum.client.SexPistolsForcedTargetClientState;
import com.melvelia.rotp_nextalbum.client.SexPistolsTargetModeClientState;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.SexPistolsAimUtil;
import com.melvelia.rotp_nextalbum.util.SexPistolsForcedTarget;
import com.melvelia.rotp_nextalbum.util.SexPistolsStandUtil;
import com.melvelia.rotp_nextalbum.util.SexPistolsTargetMode;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

public class SexPistolsForcedTargetMarker extends MarkerRenderer {
    public SexPistolsForcedTargetMarker(Minecraft mc) {
        super(new ResourceLocation("rotp_nextalbum", "textures/action/sex_pistols_forced_target.png"),
                InitStands.SEX_PISTOLS_FORCED_TARGET.get(), mc);
        renderThroughBlocks = true;
    }

    @Override
    protected boolean shouldRender() {
        return mc.field_71439_g != null && SexPistolsStandUtil.isSexPistolsUser(mc.field_71439_g);
    }

    @Override
    protected void updatePositions(List<MarkerRenderer.MarkerInstance> list, float partialTick) {
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        com.github.standobyte.jojo.power.impl.stand.IStandPower power = com.github.standobyte.jojo.power.impl.stand.IStandPower.getStandPowerOptional(mc.field_71439_g).orElse(null);
        LivingEntity looked = null;
        BlockPos lookedBlock = null;
        // With no stand power the look result stays empty. Stored targets are still drawn but none
        // is highlighted, and the aim marker is skipped.
        if (power != null) {
            com.github.standobyte.jojo.action.ActionTarget look = SexPistolsStandUtil.resolveForcedLookTarget(mc.field_71439_g, power);
            // An entity hit that is not living leaves both looked values null, so nothing is
            // highlighted.
            if (look.getType() == com.github.standobyte.jojo.action.ActionTarget.TargetType.ENTITY && look.getEntity() instanceof LivingEntity) {
                looked = (LivingEntity) look.getEntity();
            } else if (look.getType() == com.github.standobyte.jojo.action.ActionTarget.TargetType.BLOCK) {
                lookedBlock = look.getBlockPos();
            }
        }

        for (SexPistolsForcedTarget target : SexPistolsForcedTargetClientState.getTargets()) {
            // Targets that fail isValid for the current world are skipped before their entity or
            // block is used below.
            if (!target.isValid(mc.field_71441_e)) continue;
            boolean active = target.getKind() == SexPistolsForcedTarget.Kind.ENTITY
                    ? looked != null && looked.func_145782_y() == target.getEntityNetworkId()
                    : lookedBlock != null && lookedBlock.equals(target.getBlockPos());
            // Entity targets get the icon 1.1 times their height above the interpolated feet.
            // Block targets get it at the block centre plus 0.65; for example, a block at y 64
            // gives 64.5 + 0.65 = 65.15.
            Vector3d pos = target.getKind() == SexPistolsForcedTarget.Kind.ENTITY
                    ? target.getLiving(mc.field_71441_e).func_242282_l(partialTick).func_72441_c(0, target.getLiving(mc.field_71441_e).func_213302_cg() * 1.1, 0)
                    : Vector3d.func_237489_a_(target.getBlockPos()).func_72441_c(0, 0.65, 0);

            list.add(new MarkerRenderer.MarkerInstance(
                    pos,
                    active,
                    Optional.empty()));
        }

        // The aim target is always highlighted and is added on top of any stored-target marker, so
        // the same entity can carry two icons.
        if (SexPistolsTargetModeClientState.getMode() == SexPistolsTargetMode.AIM && power != null) {
            LivingEntity aim = SexPistolsAimUtil.findAimTarget(mc.field_71439_g, power);
            if (aim != null) {
                list.add(new MarkerRenderer.MarkerInstance(
                        aim.func_242282_l(partialTick).func_72441_c(0, aim.func_213302_cg() * 1.1, 0),
                        true,
                        Optional.empty()));
            }
        }
    }
}
