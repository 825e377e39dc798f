package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.IceCubeItem;
import com.melvelia.rotp_nextalbum.util.AgingRateSnapshot;
import com.melvelia.rotp_nextalbum.util.AgingSpeedUtil;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;

import org.junit.jupiter.api.Test;

public class IceCubeTest {

    /**
     * The aging rate is sampled at the player's block position, so it covers both carried items
     * and the spot.
     */
    static AgingRateSnapshot snapshot(TestGame g) {
        return AgingSpeedUtil.getSnapshot(g.world, g.player.func_233580_cy_(), g.player);
    }

    // Ice cube job: held it cools the aging rate; drinking it cools more while in use, then leaves a quick-cool for 120 ticks.
    @Test
    void usingTheCubeCoolsTheAgingRate() {
        TestGame g = new TestGame();
        // At y 64 with nothing carried, the base rate is 0.20.
        g.player.func_70107_b(0, 64, 0);
        assertEquals(0.20F, snapshot(g).actual, 1.0E-4);
        g.player.func_184611_a(Hand.MAIN_HAND, new ItemStack(InitItems.ICE_CUBE.get()));
        // A held cube cools the rate by 0.25.
        assertEquals(0.20F - 0.25F, snapshot(g).actual, 1.0E-4);

        // This starts drinking the cube. While it is in use, the base drops by 0.4 instead.
        g.player.func_184614_ca().func_77973_b().func_77659_a(g.world, g.player, Hand.MAIN_HAND);
        g.tick(10);
        assertEquals(0.20F - 0.4F, snapshot(g).base, 1.0E-4);
        // After 32 ticks in total the use has finished. The base is back to 0.20, and the
        // quick-cool (0.3) stacks on the held 0.25.
        g.tick(22);
        assertTrue(!g.player.func_184587_cr());
        assertEquals(0.20F, snapshot(g).base, 1.0E-4);
        assertEquals(0.20F - 0.25F - 0.3F, snapshot(g).actual, 1.0E-4);
        assertTrue(AgingSpeedUtil.getSpeedMultiplier(snapshot(g)) < 0.5F);
        // 121 ticks outlasts the 120-tick quick-cool, leaving only the held cooling.
        g.tick(121);
        assertEquals(0.20F - 0.25F, snapshot(g).actual, 1.0E-4);
    }

    // Ice cube rules: a cube only carried cools less (0.10); a held cube melts and, fully melted, one cube of the stack is used up.
    @Test
    void carriedCubeCoolsLessAndHeldCubeMelts() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        // Hotbar slot 5 is not the selected slot, so this cube is carried, not held.
        g.player.field_71071_by.func_70299_a(5, new ItemStack(InitItems.ICE_CUBE.get()));
        assertEquals(0.20F - 0.10F, snapshot(g).actual, 1.0E-4);

        ItemStack held = new ItemStack(InitItems.ICE_CUBE.get(), 2);
        g.player.func_184611_a(Hand.MAIN_HAND, held);
        g.tick(1);
        // One tick melts 2.4/1800, so a held cube fully melts in 750 ticks.
        assertEquals(2.4F / 1800.0F, IceCubeItem.getMelt(held), 1.0E-6);
        // Just under full melt, so the next tick crosses it. The stack goes from 2 to 1 and the
        // melt resets to 0.
        IceCubeItem.setMelt(held, 0.9999F);
        g.tick(1);
        assertEquals(1, held.func_190916_E());
        assertEquals(0.0F, IceCubeItem.getMelt(held));
    }
}
