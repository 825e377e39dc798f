/*
 * Tests the Beach Boy effects that follow a hook: a forced swim pose on a hooked player, Pesci's
 * voice lines, and how long the swim state lasts on each side. Each test builds a TestGame and
 * drives stand actions or BeachBoyPathSwim directly. It then checks the server state through
 * isActive and the client state through the client player's pose. Sounds are read from the host's
 * played-sound list, which grows over the whole test.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.init.InitSounds;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.BeachBoyPathSwim;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.SoundEvent;

import org.junit.jupiter.api.Test;

class BeachBoySwimVoiceTest {

    // Job 4: a player hooked above the rod and reeled down is forced into the swim pose, synced to the client, and
    // released when the pull ends.
    @Test
    void reelingAPlayerDownForcesSwimPoseOnClient() {
        TestGame g = new TestGame();
        // A second server player holds the stand, so that g.player can be the target that gets
        // hooked and then synced to the client player.
        ServerPlayerEntity pesci = new ServerPlayerEntity(g.world, "Pesci");
        g.world.func_217376_c(pesci);
        IStandPower power = BeachBoyKit.summon(g, pesci, 9.0F);
        power.setResolveLevel(1);
        // The target stands on the ground 4 blocks above the user, who is at y 64 after summon,
        // and 2 blocks ahead. A negative pitch of -58 points the cast upward toward it.
        g.player.func_70107_b(0, 68, 2);
        g.player.field_70122_E = true;
        pesci.field_70125_A = -58.0F;
        // The trap action hooks the target within the click itself, because the hook is checked
        // without any tick in between.
        assertTrue(power.clickAction(InitStands.BEACH_BOY_TRAP.get(), false, ActionTarget.EMPTY));
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(pesci);
        assertSame(g.player, hook.getHookedEntity());

        assertTrue(power.clickAction(InitStands.BEACH_BOY_QUICK_REEL.get(), false, ActionTarget.EMPTY));
        // One tick is enough for the server to turn on swim mode and for the client to receive
        // both the pose and the forced pose.
        g.tick(1);
        assertTrue(BeachBoyPathSwim.isActive(g.player));
        assertEquals(Pose.SWIMMING, g.clientPlayer.func_213283_Z());
        assertEquals(Pose.SWIMMING, g.clientPlayer.getForcedPose());

        // After 20 more ticks the pull has ended, and the hook, the server swim state and the
        // client forced pose have all been released.
        g.tick(20);
        assertFalse(hook.func_70089_S());
        assertFalse(BeachBoyPathSwim.isActive(g.player));
        assertNotEquals(Pose.SWIMMING, g.clientPlayer.getForcedPose());
        assertNotEquals(Pose.SWIMMING, g.clientPlayer.func_213283_Z());
    }

    // Job 4: Pesci's voice lines play when a mob is hooked, reeled, about to be crushed, and lost.
    @Test
    void voiceLinesFollowTheHook() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 9.0F);
        power.setResolveLevel(2);
        // The list is live, so later contains and frequency checks see every sound played since
        // this point.
        List<SoundEvent> sounds = g.world.getHostPlayedSounds();
        MobEntity mob = g.mob(0, 64, 5);
        mob.field_70122_E = true;
        BeachBoyHookEntity hook = BeachBoyKit.hookMob(g, mob);
        // Exactly one get-mob line, even though hookMob ticks until the mob is hooked, so the line
        // plays once per hook and not once per tick.
        assertEquals(1, Collections.frequency(sounds, InitSounds.PESCI_GET_MOB.get()));

        // The kill line plays at once on the click, but the lost-target line plays only after 100
        // ticks, once the target is gone.
        assertTrue(power.clickAction(InitStands.BEACH_BOY_HEART_CRUSH.get(), false, ActionTarget.EMPTY));
        assertTrue(sounds.contains(InitSounds.PESCI_KILL_YOU.get()));
        assertFalse(sounds.contains(InitSounds.PESCI_LOST_TARGET.get()));
        g.tick(100);
        assertTrue(sounds.contains(InitSounds.PESCI_LOST_TARGET.get()));

        MobEntity other = g.mob(0, 64, 3);
        // Re-embedding in a second mob, then starting, cancelling and restarting the retract, must
        // still give only one reel-in line over the whole test.
        hook.embedIn(other);
        hook.beginRetract();
        hook.cancelRetract();
        hook.beginRetract();
        assertEquals(1, Collections.frequency(sounds, InitSounds.PESCI_REEL_IN.get()));
    }

    // Fault: client and server keep their own swim deadlines; renewals after a long slam reach the client, and the
    // pose lapses on both sides once the server stops renewing.
    @Test
    void swimDeadlinesStayPerSideAndRenewalsReachClient() {
        TestGame g = new TestGame();
        BeachBoyPathSwim.set(g.player, true);
        // A set with no slam and no renewal lapses within 4 ticks on both the server and the
        // client.
        g.tick(4);
        assertFalse(BeachBoyPathSwim.isActive(g.player));
        assertNotEquals(Pose.SWIMMING, g.clientPlayer.getForcedPose());

        // After a 30-tick slam, renewing each tick for 40 ticks must keep the client swimming past
        // the slam's end. That shows each renewal reaches the client on its own.
        BeachBoyPathSwim.slam(g.player, 30);
        for (int i = 0; i < 40; i++) {
            BeachBoyPathSwim.set(g.player, true);
            g.tick(1);
            assertEquals(Pose.SWIMMING, g.clientPlayer.getForcedPose(), "tick " + i);
        }
        // Once renewals stop, both sides lapse again within 4 ticks.
        g.tick(4);
        assertFalse(BeachBoyPathSwim.isActive(g.player));
        assertNotEquals(Pose.SWIMMING, g.clientPlayer.getForcedPose());
    }
}
