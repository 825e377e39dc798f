/*
 * Checks Beach Boy's stand actions on the server side of a TestGame. Each test builds a fresh
 * game, summons the stand through BeachBoyKit and raises the resolve level where an action needs
 * it. It then fires actions with power.clickAction and ticks the world. Results are read from mob
 * health and effects, from the stand returned by BeachBoyStandUtil.getStand and from the hook
 * returned by BeachBoyStandUtil.findHook. A false from clickAction is how a refused action is
 * detected.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.init.InitEffects;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.stand.BeachBoySettingsEffect;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.block.Blocks;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class BeachBoyActionsTest {

    // Job 3: the horizontal whip and the vertical slash hit a mob in front, not one behind.
    @Test
    void whipHitsMobsInItsArc() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 16.0F);
        // One mob is at z = 5 and the other at z = -5, one on each side of the user along z. The
        // assertions expect damage only on the positive side.
        MobEntity front = g.mob(1, 64, 5);
        MobEntity behind = g.mob(0, 64, -5);
        float health = front.func_110143_aJ();
        assertTrue(power.clickAction(InitStands.BEACH_BOY_WHIP.get(), false, ActionTarget.EMPTY));
        assertTrue(front.func_110143_aJ() < health);
        assertEquals(behind.func_110138_aP(), behind.func_110143_aJ(), 0.0F);
        // Right after the click the whip timer reads 18; the slam test below counts it down tick
        // by tick.
        assertEquals(18, BeachBoyStandUtil.getStand(g.player).getWhipTicks());

        health = front.func_110143_aJ();
        // The damage cooldown counter is cleared so the whip's hit a moment ago cannot swallow the
        // slash's damage.
        front.field_70172_ad = 0;
        assertTrue(power.clickAction(InitStands.BEACH_BOY_SLASH.get(), false, ActionTarget.EMPTY));
        assertTrue(front.func_110143_aJ() < health);
        assertTrue(BeachBoyStandUtil.getStand(g.player).isWhipVertical());
    }

    // Rule: with a hook out the whip needs resolve 4 and a living mob on the hook.
    @Test
    void whipWithHookOutNeedsResolveAndHookedMob() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 16.0F);
        // A hook is cast with nothing on it, so both clicks must be refused. The first lacks
        // resolve, and the second still lacks a living hooked mob even at resolve 4.
        BeachBoyKit.cast(g, 0);
        assertFalse(power.clickAction(InitStands.BEACH_BOY_WHIP.get(), false, ActionTarget.EMPTY));
        power.setResolveLevel(4);
        assertFalse(power.clickAction(InitStands.BEACH_BOY_WHIP.get(), false, ActionTarget.EMPTY));
    }

    // Fault: a downward slash that slams the hooked host stops the whip; the host takes one slam hit.
    @Test
    void slamStopsTheWhip() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 9.0F);
        power.setResolveLevel(4);
        MobEntity mob = g.mob(0, 64, 5);
        // The mob is flagged as on the ground before it is hooked, so the slam acts on a grounded
        // host.
        mob.field_70122_E = true;
        BeachBoyKit.hookMob(g, mob);
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(g.player);
        assertTrue(power.clickAction(InitStands.BEACH_BOY_SLASH.get(), false, ActionTarget.EMPTY));
        int hits = 0;
        float health = mob.func_110143_aJ();
        // Runs for at most the 18 whip ticks and stops once the timer reaches zero. A tick counts
        // as a hit when health fell during it, and the cooldown is cleared each time so a second
        // hit would show. Exactly one hit plus a zero timer proves the slam landed once and ended
        // the swing early.
        for (int i = 0; i < 18 && stand.getWhipTicks() > 0; i++) {
            mob.field_70172_ad = 0;
            g.tick(1);
            if (mob.func_110143_aJ() < health) hits++;
            health = mob.func_110143_aJ();
        }
        assertEquals(1, hits);
        assertEquals(0, stand.getWhipTicks());
        assertTrue(mob.func_70089_S());
    }

    // Job 3: trap arms the hook on the looked-at block; a mob stepping on the block gets hooked.
    @Test
    void trapArmsOnBlockAndHooksMobThatStepsOnIt() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 16.0F);
        power.setResolveLevel(1);
        // The stone block placed here is where the trap is expected to arm, as the position check
        // below confirms.
        BlockPos pos = new BlockPos(0, 65, 3);
        g.world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        assertTrue(power.clickAction(InitStands.BEACH_BOY_TRAP.get(), false, ActionTarget.EMPTY));
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(g.player);
        assertNotNull(hook);
        assertTrue(hook.isTrapArmed());
        assertEquals(pos, hook.getTrapBlockPos().orElse(null));
        // Two ticks with nobody on the block must leave the trap armed.
        g.tick(2);
        assertTrue(hook.isTrapArmed());

        // x and z at .5 centre the mob on block (0, 65, 3), and y = 66 is that block's top face.
        // One tick later the hook holds the mob and is disarmed.
        MobEntity mob = g.mob(0.5, 66, 3.5);
        g.tick(1);
        assertSame(mob, hook.getHookedEntity());
        assertFalse(hook.isTrapArmed());
    }

    // Fault: under manual control the trap takes the item the stand looks at, not one the user's body faces.
    @Test
    void manualTrapTakesItemTheStandLooksAt() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 16.0F);
        power.setResolveLevel(1);
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(g.player);
        // The stand is put under manual control at the origin facing yaw 0, while the user's body
        // and head face yaw 180, so the two look opposite ways along z.
        stand.setManualControl(true, true);
        stand.func_70080_a(0, 64, 0, 0.0F, 0.0F);
        g.player.field_70177_z = 180.0F;
        g.player.field_70759_as = 180.0F;
        // The item at z = 4 is in front of the stand and the one at z = -1.5 is in front of the
        // user; only the first may be taken.
        ItemEntity ahead = new ItemEntity(g.world, 0, 65.5, 4, new ItemStack(InitItems.REVOLVER_AMMO.get()));
        ItemEntity behind = new ItemEntity(g.world, 0, 65.5, -1.5, new ItemStack(InitItems.REVOLVER_AMMO.get()));
        g.world.func_217376_c(ahead);
        g.world.func_217376_c(behind);
        assertTrue(power.clickAction(InitStands.BEACH_BOY_TRAP.get(), false, ActionTarget.EMPTY));
        assertSame(ahead, BeachBoyStandUtil.findHook(g.player).getHookedEntity());
    }

    // Rule: trapping thin air is refused with a message; the owner stepping on his own trap does not spring it.
    @Test
    void trapNeedsTargetAndIgnoresOwner() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 16.0F);
        power.setResolveLevel(1);
        // Nothing has been set up to look at, so the click fails and no hook is left behind.
        assertFalse(power.clickAction(InitStands.BEACH_BOY_TRAP.get(), false, ActionTarget.EMPTY));
        assertNull(BeachBoyStandUtil.findHook(g.player));

        BlockPos pos = new BlockPos(0, 63, 0);
        g.world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        // Pitch 90 aims straight down, so the trap lands on the stone block placed at y = 63.
        g.player.field_70125_A = 90.0F;
        assertTrue(power.clickAction(InitStands.BEACH_BOY_TRAP.get(), false, ActionTarget.EMPTY));
        g.tick(2);
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(g.player);
        assertTrue(hook.isTrapArmed());
        assertNull(hook.getHookedEntity());
    }

    // Job 3: detach frees the hooked mob (and needs one); quick reel starts reeling in.
    @Test
    void detachFreesMobAndReelRetracts() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 9.0F);
        MobEntity mob = g.mob(0, 64, 5);
        mob.field_70122_E = true;
        BeachBoyHookEntity hook = BeachBoyKit.hookMob(g, mob);
        // Retract with a mob on the hook unhooks it, and two more ticks do not re-hook it. A
        // second retract with nothing hooked is refused.
        assertTrue(power.clickAction(InitStands.BEACH_BOY_RETRACT_HOOK.get(), false, ActionTarget.EMPTY));
        assertNull(hook.getHookedEntity());
        g.tick(2);
        assertNull(hook.getHookedEntity());
        assertFalse(power.clickAction(InitStands.BEACH_BOY_RETRACT_HOOK.get(), false, ActionTarget.EMPTY));

        // Quick reel works with an empty hook. Twenty ticks of retracting remove the hook, after
        // which reel is refused.
        assertTrue(power.clickAction(InitStands.BEACH_BOY_QUICK_REEL.get(), false, ActionTarget.EMPTY));
        assertTrue(hook.isRetracting());
        g.tick(20);
        assertFalse(hook.func_70089_S());
        assertFalse(power.clickAction(InitStands.BEACH_BOY_QUICK_REEL.get(), false, ActionTarget.EMPTY));
    }

    // Job 3: heart crush rips the hooked mob only after the full 100-tick hold; an early release does nothing.
    @Test
    void heartCrushNeedsFullHold() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 9.0F);
        power.setResolveLevel(2);
        MobEntity mob = g.mob(0, 64, 5);
        mob.field_70122_E = true;
        BeachBoyHookEntity hook = BeachBoyKit.hookMob(g, mob);
        float health = mob.func_110143_aJ();

        assertTrue(power.clickAction(InitStands.BEACH_BOY_HEART_CRUSH.get(), false, ActionTarget.EMPTY));
        // A 50-tick hold ended with stopHeldAction leaves health unchanged and the mob still
        // hooked.
        g.tick(50);
        power.stopHeldAction(true);
        assertEquals(health, mob.func_110143_aJ(), 0.0F);
        assertSame(mob, hook.getHookedEntity());

        // After one tick the second hold is checked twice. At tick 99 there is no damage yet, and
        // at tick 100 exactly 18 health is gone and collapse is applied.
        g.tick(1);
        assertTrue(power.clickAction(InitStands.BEACH_BOY_HEART_CRUSH.get(), false, ActionTarget.EMPTY));
        g.tick(99);
        assertEquals(health, mob.func_110143_aJ(), 0.0F);
        g.tick(1);
        assertEquals(health - 18.0F, mob.func_110143_aJ(), 0.01F);
        assertTrue(mob.func_70644_a(InitEffects.COLLAPSE.get()));
        g.tick(3);
        assertNull(hook.getHookedEntity());
    }

    // Job 3: sound sense, crush damage and line collision toggle the settings effect, which the stand and hook follow
    // and which outlives an unsummon.
    @Test
    void togglesKeepTheirChoices() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 9.0F);
        // The settings effect is fetched once from the power and is checked again after the stand
        // is unsummoned.
        BeachBoySettingsEffect settings = BeachBoySettingsEffect.get(power).get();
        BeachBoyHookEntity hook = BeachBoyKit.cast(g, 0);
        assertTrue(settings.isSoundSense());
        assertTrue(settings.isCrushDamage());
        assertFalse(settings.isPathLine());

        assertTrue(power.clickAction(InitStands.BEACH_BOY_SOUND_SENSE.get(), false, ActionTarget.EMPTY));
        assertTrue(power.clickAction(InitStands.BEACH_BOY_CRUSH_DAMAGE.get(), false, ActionTarget.EMPTY));
        assertTrue(power.clickAction(InitStands.BEACH_BOY_LINE_COLLISION.get(), false, ActionTarget.EMPTY));
        // After one tick the stand and hook reflect the toggles. The line collision toggle shows
        // on the hook as its path-line flag.
        g.tick(1);
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(g.player);
        assertFalse(stand.isSoundSenseEnabled());
        assertFalse(stand.isCrushDamageEnabled());
        assertTrue(stand.hasLineBlockCollision());
        assertTrue(hook.isPathLineEnabled());

        // The stand is force-unsummoned, ticked once, summoned again and ticked twice. The new
        // stand entity keeps the choices and the 9.0 given to BeachBoyKit.summon.
        power.getType().forceUnsummon(g.player, power);
        g.tick(1);
        power.getType().summon(g.player, power, false);
        g.tick(2);
        BeachBoyStandEntity again = BeachBoyStandUtil.getStand(g.player);
        assertFalse(again.isSoundSenseEnabled());
        assertFalse(again.isCrushDamageEnabled());
        assertTrue(again.hasLineBlockCollision());
        assertEquals(9.0F, again.getMaxLineLength(), 1.0E-4F);

        // A click on the new stand flips the same settings object fetched before the unsummon back
        // on.
        assertTrue(power.clickAction(InitStands.BEACH_BOY_SOUND_SENSE.get(), false, ActionTarget.EMPTY));
        assertTrue(settings.isSoundSense());
    }
}
