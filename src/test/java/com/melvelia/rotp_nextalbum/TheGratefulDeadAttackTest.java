package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityTask;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingInjectAction.AgingInjectFlag;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import net.minecraft.block.Blocks;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;

import org.junit.jupiter.api.Test;

public class TheGratefulDeadAttackTest {

    // A game where the player's summoned stand (full, not arms-only: the mixin that keeps an arms-only stand out while
    // grabbing is not woven here) holds a mob in front of it.
    static final class Scene {
        /**
         * A field initializer, so the game exists before the constructor body places the player
         * and the mob.
         */
        final TestGame g = new TestGame();
        final IStandPower power = TheGratefulDeadGrabTest.gratefulDead(g.player);
        final MobEntity held;
        final StandEntity stand;

        Scene() {
            g.player.func_70107_b(0, 64, 0);
            held = g.mob(0, 64, 2);
            // The stand is summoned and given one tick before the grab click, so the grab acts
            // through a stand that is already out.
            power.getType().summon(g.player, power, false);
            g.tick(1);
            power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(held));
            // Six ticks let the grab finish; the assertion below stops every test here if it did
            // not.
            g.tick(6);
            stand = (StandEntity) power.getStandManifestation();
            assertTrue(TheGratefulDeadGrabEffect.isEntityGrabbed(held));
        }
    }

    // Job 5, light: while grabbing, the punch swings the main hand and the stand keeps its default facing; the grab stays.
    @Test
    void lightAttackWhileGrabbing() {
        Scene s = new Scene();
        MobEntity other = s.g.mob(3, 64, 2);
        // The hand is set to the off hand first, so the check below shows the punch itself picked
        // the main hand.
        s.stand.field_184622_au = Hand.OFF_HAND;
        assertTrue(s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_PUNCH.get(), false, new ActionTarget(other)));
        assertEquals(Hand.MAIN_HAND, s.stand.field_184622_au);
        s.g.tick(2);
        // The stand's yaw stays equal to the player's, so it did not turn toward the target.
        assertEquals(s.g.player.field_70177_z, s.stand.field_70177_z, 1.0E-6);
        // The mob starts at 20 health, so a light hit deals 12.
        assertEquals(20 - 12, other.func_110143_aJ(), 1.0E-4);
        assertTrue(TheGratefulDeadGrabEffect.isEntityGrabbed(s.held));

        // without a grab the stand turns to its target
        s.g.player.func_226284_e_(true);
        // A grab click with func_226284_e_ set to true and no target lets go of the mob, so the
        // second punch runs with nothing held.
        s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, ActionTarget.EMPTY);
        s.g.player.func_226284_e_(false);
        s.g.tick(8);
        assertFalse(TheGratefulDeadGrabEffect.isEntityGrabbed(s.held));
        s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_PUNCH.get(), false, new ActionTarget(other));
        s.g.tick(2);
        // The yaws now differ by more than 1, so with nothing held the stand turned.
        assertNotEquals(s.g.player.field_70177_z, s.stand.field_70177_z, 1.0F);
    }

    // Job 5, heavy: a landing hit flags the task for aging inject and releases the entity grab; a hit that does not land keeps it.
    @Test
    void heavyHitMarksAgingInjectAndReleases() {
        Scene s = new Scene();
        MobEntity other = s.g.mob(3, 64, 2);
        // With func_184224_h(true) the heavy hit does not land, which covers the keep-the-grab
        // case.
        other.func_184224_h(true);
        assertTrue(s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_HEAVY_PUNCH.get(), false, new ActionTarget(other)));
        // Twelve ticks carry the heavy punch through its hit.
        s.g.tick(12);
        StandEntityTask task = s.stand.getCurrentTask().get();
        assertTrue(task.getAdditionalData().isEmpty(AgingInjectFlag.class));
        assertTrue(TheGratefulDeadGrabEffect.isEntityGrabbed(s.held));
        // This lets the first heavy punch end before the second click, so that click starts a new
        // task.
        s.g.tick(12);

        other.func_184224_h(false);
        assertTrue(s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_HEAVY_PUNCH.get(), false, new ActionTarget(other)));
        s.g.tick(12);
        task = s.stand.getCurrentTask().get();
        // Only a landing hit leaves an AgingInjectFlag in the task's additional data.
        assertNotNull(task.getAdditionalData().peek(AgingInjectFlag.class));
        // A heavy hit deals 18: 20 - 18 = 2.
        assertEquals(20 - 18, other.func_110143_aJ(), 1.0E-4);
        assertFalse(TheGratefulDeadGrabEffect.isEntityGrabbed(s.held));
        // Once released, the held mob no longer reports func_189652_ae.
        assertFalse(s.held.func_189652_ae());
        assertNull(TheGratefulDeadGrabUtil.getUserGrab(s.g.player));
    }

    // Job 5, heavy with a block held: the grab is kept and no flag is set.
    @Test
    void heavyHitKeepsBlockGrab() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0.5, 64, 0.5);
        BlockPos pos = new BlockPos(0, 65, 2);
        g.world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        IStandPower power = TheGratefulDeadGrabTest.gratefulDead(g.player);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(pos, Direction.NORTH));
        g.tick(6);
        MobEntity other = g.mob(3, 64, 2);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_HEAVY_PUNCH.get(), false, new ActionTarget(other));
        g.tick(12);
        StandEntity stand = (StandEntity) power.getStandManifestation();
        // A held block blocks the flag even though the hit lands for the full 18.
        assertTrue(stand.getCurrentTask().get().getAdditionalData().isEmpty(AgingInjectFlag.class));
        assertEquals(20 - 18, other.func_110143_aJ(), 1.0E-4);
        assertTrue(TheGratefulDeadGrabUtil.getUserGrab(g.player).isGrabbingBlock());
    }

    // Job 5, finisher (heavy's shift variation): full heavy damage, a sweep for half of it around the target, and the grab released.
    @Test
    void finisherSweepsAndReleases() {
        Scene s = new Scene();
        MobEntity other = s.g.mob(3, 64, 2);
        // It stands 0.8 blocks from the target, inside the sweep.
        MobEntity near = s.g.mob(3.8, 64, 2);
        // Passing true picks the heavy punch's shift variation, and the next line checks the task
        // is the finisher.
        assertTrue(s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_HEAVY_PUNCH.get(), true, new ActionTarget(other)));
        assertSame(InitStands.THE_GRATEFUL_DEAD_FINISHER.get(), s.stand.getCurrentTask().get().getAction());
        s.g.tick(12);
        assertEquals(20 - 18, other.func_110143_aJ(), 1.0E-4);
        // The sweep deals half the heavy damage: 18 / 2 = 9.
        assertEquals(20 - 9, near.func_110143_aJ(), 1.0E-4);
        assertNotNull(s.stand.getCurrentTask().get().getAdditionalData().peek(AgingInjectFlag.class));
        assertFalse(TheGratefulDeadGrabEffect.isEntityGrabbed(s.held));
    }

    // Job 5, block: refused while grabbing (with the holding message), held normally once the grab is over.
    @Test
    void blockRefusedDuringGrab() {
        Scene s = new Scene();
        assertEquals("jojo.message.action_condition.grateful_dead_holding", ((TranslationTextComponent)
                InitStands.THE_GRATEFUL_DEAD_BLOCK.get().checkConditions(s.g.player, s.power, ActionTarget.EMPTY).getWarning()).getKey());
        assertFalse(s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_BLOCK.get(), false, ActionTarget.EMPTY));
        // A refused click leaves no held action behind.
        assertNull(s.power.getHeldAction());

        s.g.player.func_226284_e_(true);
        s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, ActionTarget.EMPTY);
        s.g.player.func_226284_e_(false);
        // Eight ticks let the release finish before the block is tried again.
        s.g.tick(8);
        assertTrue(s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_BLOCK.get(), false, ActionTarget.EMPTY));
        assertSame(InitStands.THE_GRATEFUL_DEAD_BLOCK.get(), s.power.getHeldAction());
    }
}
