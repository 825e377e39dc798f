package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.BeachBoyRodItem;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;

import org.junit.jupiter.api.Test;

class BeachBoyRodTest {

    // Job 1: summoned, a full draw casts a fast hook and a tap a slow one; using the rod again reels it in.
    @Test
    void castScalesWithChargeAndUseAgainReelsIn() {
        TestGame g = new TestGame();
        BeachBoyKit.summon(g, 16.0F);
        ItemStack rod = g.player.func_184614_ca();
        // Summoning alone put the rod in the main hand.
        assertTrue(BeachBoyStandUtil.isRodItem(rod));

        BeachBoyHookEntity hook = BeachBoyKit.cast(g, 20);
        assertNotNull(hook);
        // A full 20-tick draw casts at about 3.7 blocks per tick, within 0.05.
        assertEquals(3.7D, hook.func_213322_ci().func_72433_c(), 0.05D);
        assertTrue(BeachBoyRodItem.isCast(rod));

        // Using the rod again while the hook is out returns CONSUME and starts the retract instead
        // of a new cast.
        assertEquals(ActionResultType.CONSUME, rod.func_77973_b().func_77659_a(g.world, g.player, Hand.MAIN_HAND).func_188397_a());
        assertTrue(hook.isRetracting());
        // 40 ticks is enough for a hook on a 16-long line to come back and be removed, clearing
        // the cast flag.
        g.tick(40);
        assertFalse(hook.func_70089_S());
        assertNull(BeachBoyStandUtil.findHook(g.player));
        assertFalse(BeachBoyRodItem.isCast(rod));

        // A tap casts slower than a full draw (bow easing of the charge).
        assertEquals(1.15D, BeachBoyKit.cast(g, 0).func_213322_ci().func_72433_c(), 0.05D);
    }

    // Rule: without the stand summoned the rod passes and casts nothing; unsummoning strips the rod.
    @Test
    void withoutStandRodDoesNothing() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 16.0F);
        ItemStack rod = g.player.func_184614_ca();
        // Unsummon while the rod is still held. Using it must then PASS and start no use.
        power.getType().forceUnsummon(g.player, power);
        assertEquals(ActionResultType.PASS, rod.func_77973_b().func_77659_a(g.world, g.player, Hand.MAIN_HAND).func_188397_a());
        assertFalse(g.player.func_184587_cr());
        // The rod is stripped one tick after unsummoning, not at once.
        g.tick(1);
        assertTrue(g.player.func_184614_ca().func_190926_b());

        // Fresh game where the rod is handed over with no stand at all. A 5-tick draw and release
        // must cast nothing.
        TestGame h = new TestGame();
        h.player.func_184611_a(Hand.MAIN_HAND, new ItemStack(InitItems.BEACH_BOY_ROD.get()));
        h.player.func_184614_ca().func_77973_b().func_77659_a(h.world, h.player, Hand.MAIN_HAND);
        h.tick(5);
        h.player.func_184597_cx();
        assertNull(BeachBoyStandUtil.findHook(h.player));
    }

    // Job 1: the drop key does not drop the rod; a rod item entity spawned another way is removed.
    @Test
    void rodCannotBeDropped() {
        TestGame g = new TestGame();
        BeachBoyKit.summon(g, 16.0F);
        // The drop is refused, and the rod is still held afterwards.
        assertFalse(g.player.func_225609_n_(true));
        assertTrue(BeachBoyStandUtil.isHoldingRod(g.player));
        ItemEntity spilled = new ItemEntity(g.world, 0, 64, 0, new ItemStack(InitItems.BEACH_BOY_ROD.get()));
        // The rod entity is dead right after being added, with no tick in between.
        g.world.func_217376_c(spilled);
        assertFalse(spilled.func_70089_S());
    }
}
