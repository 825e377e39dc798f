package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.client.ui.marker.MarkerRenderer;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.client.SexPistolsTargetModeClientState;
import com.melvelia.rotp_nextalbum.client.ui.marker.SexPistolsForcedTargetMarker;
import com.melvelia.rotp_nextalbum.client.ui.marker.SexPistolsRemoteNumberMarker;
import com.melvelia.rotp_nextalbum.entity.SexPistolsEntity;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.SexPistolsAimUtil;
import com.melvelia.rotp_nextalbum.util.SexPistolsStandUtil;
import com.melvelia.rotp_nextalbum.util.SexPistolsTargetMode;

import net.minecraft.block.Blocks;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class SexPistolsAimTest {

    static MobEntity mob(TestGame g, double x, double z) {
        return SexPistolsForcedTargetTest.mob(g, x, 64, z);
    }

    /**
     * Returns the match after skipping `skip` earlier ones of the same type, so the index depends
     * on registration order. It throws if client setup registered too few.
     */
    static <T extends MarkerRenderer> T marker(Class<T> type, int skip) {
        for (MarkerRenderer r : MarkerRenderer.Handler.getRenderers()) {
            if (type.isInstance(r) && skip-- == 0) return type.cast(r);
        }
        throw new AssertionError("not registered by client setup: " + type.getSimpleName());
    }

    @AfterEach
    void resetMode() {
        // The target mode is static client state and would leak into later tests.
        SexPistolsTargetModeClientState.setMode(null);
    }

    // Job 2: the marker shows each forced target from the client list; the one the user looks at is highlighted.
    @Test
    void forcedTargetMarkerHighlightsLookedTarget() {
        TestGame g = SexPistolsForcedTargetTest.game(0);
        mob(g, 0.5, 8.5);
        mob(g, 8.5, 0.5);
        IStandPower power = SexPistolsForcedTargetTest.sexPistols(g.player);
        power.setResolveLevel(4);
        assertTrue(SexPistolsForcedTargetTest.click(power));
        // The second click adds the mob on +X, so the list order is the +Z mob, then the +X mob.
        g.player.field_70177_z = -90;
        assertTrue(SexPistolsForcedTargetTest.click(power));
        IStandPower clientPower = SexPistolsForcedTargetTest.sexPistols(g.clientPlayer); // the host syncs the stand

        SexPistolsForcedTargetMarker marker = marker(SexPistolsForcedTargetMarker.class, 0);
        List<MarkerRenderer.MarkerInstance> shown = marker.render(1.0F);
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).outlined);   // client player still looks along +Z at a
        assertFalse(shown.get(1).outlined);
        assertEquals(8.5, shown.get(0).pos.field_72449_c, 1e-6);
        // The marker sits at 64 + 1.95 * 1.1 = 66.145.
        assertEquals(64 + 1.95 * 1.1, shown.get(0).pos.field_72448_b, 1e-4);

        // AIM mode adds a highlighted marker over the aim target
        SexPistolsTargetModeClientState.setMode(SexPistolsTargetMode.AIM);
        // Turning the client player moves the highlight to the second target, and the AIM marker
        // appended third is the +X mob.
        g.clientPlayer.field_70177_z = -90;
        shown = marker.render(1.0F);
        assertEquals(3, shown.size());
        assertFalse(shown.get(0).outlined);
        assertTrue(shown.get(1).outlined);
        assertEquals(8.5, shown.get(2).pos.field_72450_a, 1e-6);

        // a user without Sex Pistols sees none
        clientPower.clear();
        assertTrue(marker.render(1.0F).isEmpty());
    }

    // Job 2 rules: aim picks the living thing closest to the look within 50 degrees, in sight; blocks hide, the cone cuts off.
    @Test
    void aimPicksMostAlignedVisibleTargetInCone() {
        TestGame g = SexPistolsForcedTargetTest.game(0);
        IStandPower power = SexPistolsForcedTargetTest.sexPistols(g.player);
        // The offset is dx 4, dz 6: atan(4/6) ≈ 33.7 degrees, inside the 50-degree cone.
        MobEntity side = mob(g, 4.5, 6.5);    // ~34 degrees off the look
        assertSame(side, SexPistolsAimUtil.findAimTarget(g.player, power));
        // The offset is dx 0.5, dz 20 ≈ 1.4 degrees: better alignment wins over distance.
        MobEntity ahead = mob(g, 1.0, 20.5);  // nearly straight ahead, farther
        assertSame(ahead, SexPistolsAimUtil.findAimTarget(g.player, power));

        // The stone at y 65, z 10 blocks the line to the far mob but not the line to the side one.
        g.world.func_180501_a(new BlockPos(0, 65, 10), Blocks.field_150348_b.func_176223_P(), 3);
        assertSame(side, SexPistolsAimUtil.findAimTarget(g.player, power)); // the far one is behind stone

        // Both mobs lie toward +X/+Z, well past 50 degrees from a look along -X.
        g.player.field_70177_z = 90; // looking along -X: both are out of the cone
        assertNull(SexPistolsAimUtil.findAimTarget(g.player, power));
    }

    // Rule: a manually controlled pistol is the look source for aim and forced targets; its number marker shows while remote.
    @Test
    void manualPistolIsLookSourceAndShowsNumber() {
        TestGame g = SexPistolsForcedTargetTest.game(0);
        IStandPower power = SexPistolsForcedTargetTest.sexPistols(g.player);
        MobEntity ahead = mob(g, 0.5, 8.5);
        MobEntity east = mob(g, 20.5, 0.5);
        power.getType().summon(g.player, power, false);
        SexPistolsEntity pistol = (SexPistolsEntity) power.getStandManifestation();
        g.tick(1);
        // Without manual control, the player is the look source.
        assertSame(g.player, SexPistolsStandUtil.getAimLookSource(g.player, power));
        assertFalse(SexPistolsStandUtil.isSexPistolsRemoteControlState(pistol));

        pistol.setManualControl(true, false);
        // From x 10.5, the east mob at x 20.5 lies straight ahead, and the +Z mob falls outside
        // the pistol's cone.
        pistol.func_70080_a(10.5, 64, 0.5, -90, 0); // the pistol looks along +X
        assertSame(pistol, SexPistolsStandUtil.getAimLookSource(g.player, power));
        assertSame(east, SexPistolsAimUtil.findAimTarget(g.player, power));
        ActionTarget look = SexPistolsStandUtil.resolveForcedLookTarget(g.player, power);
        assertSame(east, look.getEntity());

        // the host's remote parking counts as a fixed remote position
        pistol.setManualControl(false, true);
        assertTrue(SexPistolsStandUtil.isSexPistolsRemoteControlState(pistol));
        // Parked remotely, the pistol is no longer the look source, so aim comes from the player
        // again and picks the mob ahead.
        assertSame(ahead, SexPistolsAimUtil.findAimTarget(g.player, power));

        // the client copy of a parked pistol No. 5 (index 3) gets its number, highlighted
        IStandPower clientPower = SexPistolsForcedTargetTest.sexPistols(g.clientPlayer);
        SexPistolsEntity copy = InitStands.SEX_PISTOLS_ENTITY.get().func_200721_a(g.clientWorld);
        copy.setUserAndPower(g.clientPlayer, clientPower);
        copy.setPistolIndex(3);
        copy.setManualControl(false, true);
        copy.func_70107_b(10.5, 64, 0.5);
        g.clientWorld.func_217376_c(copy);
        // Number markers are taken in registration order, one per pistol index, so skip 3 is
        // pistol index 3.
        SexPistolsRemoteNumberMarker no5 = marker(SexPistolsRemoteNumberMarker.class, 3);
        assertTrue(no5.getIconTexture().toString().endsWith("number_no5.png"));
        List<MarkerRenderer.MarkerInstance> shown = no5.render(1.0F);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).outlined);
        // The marker sits at 64 + 1.8 + 0.45 = 66.25.
        assertEquals(64 + 1.8 + 0.45, shown.get(0).pos.field_72448_b, 1e-4);
        // No client pistol with index 0 is parked, so its marker shows nothing.
        assertTrue(marker(SexPistolsRemoteNumberMarker.class, 0).render(1.0F).isEmpty());
    }
}
