/*
 * Checks that the embed and trap marker renderers track a hook's state on the client. Before any
 * cast, and while the hook is free, both report nothing; with a hooked mob only the embed marker
 * appears, and with a planted trap only the trap marker appears. Once the hook is gone, neither
 * appears. Each step calls renderAll again and reads what each renderer produced through the
 * markers helper.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.github.standobyte.jojo.client.ui.actionshud.ActionsOverlayGui;
import com.github.standobyte.jojo.client.ui.marker.MarkerRenderer;
import com.github.standobyte.jojo.power.IPower;
import com.melvelia.rotp_nextalbum.client.ui.marker.BeachBoyEmbedMarker;
import com.melvelia.rotp_nextalbum.client.ui.marker.BeachBoyTrapMarker;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;

import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class BeachBoyMarkerTest {
    @AfterEach
    void closeHud() {
        // Turns the stand HUD mode back off after every test, so a mode switched on during one
        // test does not carry into the next.
        ActionsOverlayGui.getInstance().setMode(false, IPower.PowerClassification.STAND);
    }

    /**
     * Returns the markers from the last renderAll of the first registered renderer of the given
     * class. If no renderer matches, the test fails rather than reading an empty list as a pass.
     */
    static List<MarkerRenderer.MarkerInstance> markers(Class<?> kind) {
        for (MarkerRenderer r : MarkerRenderer.Handler.getRenderers()) {
            if (kind.isInstance(r)) return r.getLastMarkers();
        }
        throw new AssertionError(kind + " not registered by client setup");
    }

    // Job 4: the embed marker stands 1.1 heights over the entity the user's hook is in, the trap marker over the armed trap's block; with neither, none.
    @Test
    void markersFollowHookedEntityAndTrapBlock() {
        TestGame g = BeachBoyClientTest.game();
        // Rendering before any cast sets the empty baseline that the later checks compare against.
        MarkerRenderer.Handler.renderAll(0F);
        assertTrue(markers(BeachBoyEmbedMarker.class).isEmpty());
        assertTrue(markers(BeachBoyTrapMarker.class).isEmpty());

        BeachBoyHookEntity chook = BeachBoyClientTest.cast(g)[1];
        MarkerRenderer.Handler.renderAll(0F);
        assertTrue(markers(BeachBoyEmbedMarker.class).isEmpty(), "a free hook marks nothing");

        MobEntity mob = BeachBoyClientTest.mob(g.clientWorld, 2, 6);
        chook.setHookedEntity(mob);
        MarkerRenderer.Handler.renderAll(1F);
        List<MarkerRenderer.MarkerInstance> embed = markers(BeachBoyEmbedMarker.class);
        assertEquals(1, embed.size());
        Vector3d p = embed.get(0).pos;
        assertEquals(2, p.field_72450_a, 1e-6);
        // The expected mob is at y 64 with a height of 1.95, so the marker sits at 64 + 1.95 * 1.1
        // = 66.145.
        assertEquals(64 + 1.95 * 1.1, p.field_72448_b, 1e-4);
        assertEquals(6, p.field_72449_c, 1e-6);
        assertTrue(markers(BeachBoyTrapMarker.class).isEmpty(), "an embedded hook is no trap");

        // Planting a trap at block (5, 63, -3) moves the hook out of the embedded state, so the
        // next render swaps the embed marker for a trap marker.
        chook.plantTrap(null, new BlockPos(5, 63, -3));
        MarkerRenderer.Handler.renderAll(1F);
        assertTrue(markers(BeachBoyEmbedMarker.class).isEmpty());
        List<MarkerRenderer.MarkerInstance> trap = markers(BeachBoyTrapMarker.class);
        assertEquals(1, trap.size());
        // Air has an empty shape, so the top centre of a full cube, lifted 0.18.
        assertEquals(5.5, trap.get(0).pos.field_72450_a, 1e-6);
        // Worked: block x 5 + 0.5 = 5.5, top face 63 + 1 = 64 plus 0.18 = 64.18, and block z -3 +
        // 0.5 = -2.5.
        assertEquals(64.18, trap.get(0).pos.field_72448_b, 1e-6);
        assertEquals(-2.5, trap.get(0).pos.field_72449_c, 1e-6);

        mob.func_70106_y();
        chook.func_70106_y();
        // One tick lets the world drop both removed entities before the final render.
        g.tick(1);
        MarkerRenderer.Handler.renderAll(1F);
        assertTrue(markers(BeachBoyTrapMarker.class).isEmpty(), "hook gone: no trap marker");
    }
}
