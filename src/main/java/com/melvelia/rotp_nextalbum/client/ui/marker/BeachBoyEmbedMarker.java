/*
 * Puts a retract-hook icon above whatever entity the local player's Beach Boy hook has caught, and
 * draws it through blocks. shouldRender shows it only for a Beach Boy user. Each frame,
 * updatePositions looks up the player's hook and adds at most one highlighted marker, and only
 * while the hooked entity is alive.
 */
package com.melvelia.rotp_nextalbum.client.ui.marker;

import com.github.standobyte.jojo.client.ui.marker.MarkerRenderer;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class BeachBoyEmbedMarker extends MarkerRenderer {
    public BeachBoyEmbedMarker(Minecraft mc) {
        super(new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_retract_hook.png"),
                InitStands.BEACH_BOY_RETRACT_HOOK.get(), mc);
        renderThroughBlocks = true;
    }

    @Override
    protected boolean shouldRender() {
        return mc.field_71439_g != null && BeachBoyStandUtil.isBeachBoyUser(mc.field_71439_g);
    }

    @Override
    protected void updatePositions(List<MarkerRenderer.MarkerInstance> list, float partialTick) {
        // Without a client player or world there is no hook to look up, so no marker is added this
        // frame.
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(mc.field_71439_g);
        if (hook == null || hook.getHookedEntity() == null) return;

        Entity host = hook.getHookedEntity();
        if (host == null || !host.func_70089_S()) return;
        // The icon sits 1.1 times the host's height above its interpolated feet position. For
        // example, a host 1.8 tall gets the icon 1.98 blocks up, just clear of its head.
        list.add(new MarkerRenderer.MarkerInstance(
                host.func_242282_l(partialTick).func_72441_c(0, host.func_213302_cg() * 1.1, 0),
                true,
                Optional.empty()));
    }
}
