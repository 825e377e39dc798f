/*
 * Shows a number icon above each of the local player's Sex Pistols while they are under remote
 * control, with one renderer per pistol index. The icon is chosen once, at construction, from the
 * index. Each frame, updatePositions searches around the player for living pistols that match the
 * user, index and remote-control state. A marker is highlighted when that pistol's remote position
 * is fixed.
 */
package com.melvelia.rotp_nextalbum.client.ui.marker;

import com.github.standobyte.jojo.client.ui.marker.MarkerRenderer;
import com.melvelia.rotp_nextalbum.entity.SexPistolsEntity;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.SexPistolsStandUtil;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;

public class SexPistolsRemoteNumberMarker extends MarkerRenderer {
    /**
     * Pistol slot this renderer tracks; it also picks the number icon.
     */
    private final int pistolIndex;

    public SexPistolsRemoteNumberMarker(Minecraft mc, int pistolIndex) {
        super(iconFor(pistolIndex), mc);
        this.pistolIndex = pistolIndex;
        renderThroughBlocks = true;
    }

    private static ResourceLocation iconFor(int pistolIndex) {
        // An index outside SEX_PISTOLS_NUMBERS falls back to number 1, so index -1 loads
        // number_no1.png.
        int number = pistolIndex >= 0 && pistolIndex < InitStands.SEX_PISTOLS_NUMBERS.length ? InitStands.SEX_PISTOLS_NUMBERS[pistolIndex] : 1;
        return new ResourceLocation("rotp_nextalbum", "textures/gui/number_no" + number + ".png");
    }

    @Override
    protected boolean shouldRender() {
        return mc.field_71439_g != null && SexPistolsStandUtil.isSexPistolsUser(mc.field_71439_g);
    }

    @Override
    protected void updatePositions(List<MarkerRenderer.MarkerInstance> list, float partialTick) {
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        // The search box is the player's bounding box grown by 256 blocks on every side, and
        // pistols beyond it get no icon.
        AxisAlignedBB box = mc.field_71439_g.func_174813_aQ().func_186662_g(256.0);
        List<SexPistolsEntity> pistols = mc.field_71441_e.func_175647_a(SexPistolsEntity.class, box,
                entity -> entity.func_70089_S()
                        && entity.getUser() == mc.field_71439_g
                        && entity.getPistolIndex() == pistolIndex
                        && SexPistolsStandUtil.isSexPistolsRemoteControlState(entity));

        for (SexPistolsEntity pistol : pistols) {
            // The icon goes a fixed 0.45 above the top of the pistol's box rather than scaling
            // with height. For example, a pistol 0.5 tall gets it 0.95 above its feet.
            list.add(new MarkerRenderer.MarkerInstance(
                    pistol.func_242282_l(partialTick).func_72441_c(0, pistol.func_213302_cg() + 0.45, 0),
                    pistol.isRemotePositionFixed(),
                    Optional.empty()));
        }
    }
}
