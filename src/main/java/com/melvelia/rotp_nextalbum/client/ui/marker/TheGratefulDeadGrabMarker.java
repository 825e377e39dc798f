/*
 * Marks living entities within range that THE GRATEFUL DEAD's grab can take, and highlights the
 * one the ray trace hits. shouldRender hides all markers while a grab is in progress and otherwise
 * defers to the actions HUD for the grab action. updatePositions picks a look source: the util's
 * choice, or the player when that returns null. It ray-traces from that source to find the
 * looked-at entity, then scans a box around the same source for candidates that canGrabEntity
 * accepts.
 */
package com.melvelia.rotp_nextalbum.client.ui.marker;

import com.github.standobyte.jojo.client.ui.actionshud.ActionsOverlayGui;
import com.github.standobyte.jojo.client.ui.marker.MarkerRenderer;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.mod.JojoModUtil;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;

/**
 * Draws a small icon above living entities that are currently grabbable by
 * THE GRATEFUL DEAD's grab. The entity being looked at is highlighted.
 */
public class TheGratefulDeadGrabMarker extends MarkerRenderer {
    public TheGratefulDeadGrabMarker(Minecraft mc) {
        super(new ResourceLocation(
                        "rotp_nextalbum", "textures/action/the_grateful_dead_grab.png"),
                InitStands.THE_GRATEFUL_DEAD_GRAB.get(), mc);
        // Set to false, so entities behind blocks get no visible icon, unlike the Beach Boy and
        // Sex Pistols markers.
        this.renderThroughBlocks = false;
    }

    @Override
    protected boolean shouldRender() {
        if (mc.field_71439_g == null) return false;
        IStandPower power = IStandPower.getStandPowerOptional(mc.field_71439_g).orElse(null);
        // Returns false once a grab is under way, so the candidate icons disappear while an entity
        // is held.
        if (power == null || TheGratefulDeadGrabUtil.isGrabbing(power)) return false;
        return ActionsOverlayGui.getInstance().showExtraActionHud(InitStands.THE_GRATEFUL_DEAD_GRAB.get());
    }

    @Override
    protected void updatePositions(List<MarkerRenderer.MarkerInstance> list, float partialTick) {
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        IStandPower power = IStandPower.getStandPowerOptional(mc.field_71439_g).orElse(null);
        if (power == null) return;

        // Both the ray trace and the area scan are centred on this source, which may be an entity
        // other than the player.
        LivingEntity lookSource = TheGratefulDeadGrabUtil.getLookSource(mc.field_71439_g, power) != null
                ? TheGratefulDeadGrabUtil.getLookSource(mc.field_71439_g, power) : mc.field_71439_g;

        LivingEntity lookedAt = null;
        // Only the first entry of the trace result is used. Block colliders stop the ray, so an
        // entity behind a wall is not highlighted. The filter excludes the player and the look
        // source, so neither can be the highlighted entity.
        RayTraceResult rt = JojoModUtil.rayTraceMultipleEntities(lookSource, TheGratefulDeadGrabUtil.GRAB_RANGE,
                e -> e instanceof LivingEntity && e != mc.field_71439_g && e != lookSource,
                RayTraceContext.BlockMode.COLLIDER, 0.0, 0.0)[0];
        if (rt instanceof EntityRayTraceResult) {
            Entity entity = ((EntityRayTraceResult) rt).func_216348_a();
            if (entity instanceof LivingEntity) lookedAt = (LivingEntity) entity;
        }

        // The box is the source's bounding box grown by GRAB_RANGE on each side, so its corners
        // reach farther than the ray. canGrabEntity decides the final set.
        AxisAlignedBB box = lookSource.func_174813_aQ().func_186662_g(TheGratefulDeadGrabUtil.GRAB_RANGE);
        for (LivingEntity entity : mc.field_71441_e.func_175647_a(LivingEntity.class, box, candidate ->
                candidate != mc.field_71439_g && candidate != lookSource
                        && TheGratefulDeadGrabUtil.canGrabEntity(mc.field_71439_g, power, candidate))) {
            // Matching is by entity id. If the looked-at entity fails canGrabEntity, it gets no
            // marker, and no marker is highlighted.
            boolean hi = lookedAt != null && lookedAt.func_145782_y() == entity.func_145782_y();
            list.add(new MarkerRenderer.MarkerInstance(
                    entity.func_242282_l(partialTick).func_72441_c(0, entity.func_213302_cg() * 1.1, 0),
                    hi,
                    Optional.empty()));
        }
    }
}
