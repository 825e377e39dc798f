package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.network.BeachBoyHitLinePacket;
import com.melvelia.rotp_nextalbum.network.BeachBoyHookControlPacket;
import com.melvelia.rotp_nextalbum.network.BeachBoyLineLengthPacket;
import com.melvelia.rotp_nextalbum.network.BeachBoyReelTugPacket;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

class BeachBoyHookLineTest {

    // Job 2: the hook flying into a mob embeds in it, and the line pulls the mob back within its length.
    @Test
    void hookEmbedsAndLineTethersMob() {
        TestGame g = new TestGame();
        BeachBoyKit.summon(g, 6.0F);
        MobEntity mob = g.mob(0, 64, 5);
        BeachBoyHookEntity hook = BeachBoyKit.hookMob(g, mob);
        assertSame(mob, hook.getHookedEntity());
        assertTrue(hook.isEmbedded());

        // Twelve blocks out is twice the 6-block line.
        mob.func_70107_b(0, 64, 12);
        mob.field_70122_E = true; // standing on the ground (the stand-in world has no floor)
        g.tick(30);
        assertSame(mob, hook.getHookedEntity());
        // After 30 ticks the mob must be back within the 6-block line, with 0.2 of slack.
        assertTrue(hook.getLineStart(1.0F).func_72438_d(mob.func_213303_ch()) <= 6.0D + 0.2D,
                "mob at " + mob.func_213303_ch());
    }

    // Job 2: the length packet lengthens or shortens the line, within 3 and the stand's range; ignored without the rod.
    @Test
    void lineLengthPacketStaysWithinBounds() {
        TestGame g = new TestGame();
        BeachBoyKit.summon(g, 6.0F);
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(g.player);
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(true));
        // 6 + 1.5 = 7.5.
        assertEquals(7.5F, stand.getMaxLineLength(), 1.0E-4F);
        for (int i = 0; i < 10; i++) NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(true));
        // Ten more steps would reach 22.5, but the length is capped at 16.
        assertEquals(16.0F, stand.getMaxLineLength(), 1.0E-4F);
        for (int i = 0; i < 20; i++) NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(false));
        // Twenty steps down would go far below zero, but the length stops at 3.
        assertEquals(3.0F, stand.getMaxLineLength(), 1.0E-4F);

        MobEntity mob = g.mob(0, 64, 5);
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(true));
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(true));
        BeachBoyHookEntity hook = BeachBoyKit.hookMob(g, mob);
        // The hook's starting length is read back instead of assumed, and each step then adds 1.5
        // to it.
        float before = hook.getMaxLineLength();
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(true));
        assertEquals(before + 1.5F, hook.getMaxLineLength(), 1.0E-4F);

        // Selecting hotbar slot 5 takes the rod out of hand, so the next packet must change
        // nothing.
        g.player.field_71071_by.field_70461_c = 5;
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(true));
        assertEquals(before + 1.5F, hook.getMaxLineLength(), 1.0E-4F);
    }

    // Job 2: after reeling, a tug packet pulls the hooked mob to the owner's right; a tug with no reel does nothing.
    @Test
    void reelTugPacketTugsHookedMob() {
        TestGame g = new TestGame();
        BeachBoyKit.summon(g, 9.0F);
        MobEntity mob = g.mob(0, 64, 5);
        BeachBoyHookEntity hook = BeachBoyKit.hookMob(g, mob);
        double x0 = mob.func_226277_ct_();
        // Before any reel, a tug leaves the mob's x unchanged.
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyReelTugPacket(1.0F, 0.0F, 0.0F));
        g.tick(1);
        assertEquals(x0, mob.func_226277_ct_(), 1.0E-6D);

        // Shortening the line counts as reeling, which lets the next tug act.
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(false));
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyReelTugPacket(5.0F, 0.0F, 0.0F));
        g.tick(1);
        assertSame(mob, hook.getHookedEntity());
        // The mob stays hooked and moves toward -x by more than 0.1.
        assertTrue(mob.func_226277_ct_() < x0 - 0.1D, "mob x " + mob.func_226277_ct_());
    }

    // Job 2: a swing that crosses someone's line, near its hook or far from it, is conducted onto the mob hooked on it.
    @Test
    void hitLinePacketConductsSwingToHookedMob() {
        TestGame g = new TestGame();
        // The hook belongs to a second player, so the test player swings across another owner's
        // line.
        ServerPlayerEntity pesci = new ServerPlayerEntity(g.world, "Pesci");
        g.world.func_217376_c(pesci);
        BeachBoyKit.summon(g, pesci, 9.0F);
        MobEntity mob = g.mob(0, 64, 5);
        BeachBoyHookEntity hook = BeachBoyKit.hookMob(g, pesci, mob);
        assertSame(mob, hook.getHookedEntity());
        float health = mob.func_110143_aJ();

        // Yaw 90 faces -x, so a swing from x 2 crosses the line; z 3 is near the mob at z 5.
        g.player.func_70080_a(2, 64, 3, 90.0F, 0.0F);
        g.player.field_70759_as = 90.0F;
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyHitLinePacket());
        assertTrue(mob.func_110143_aJ() < health);

        // A swing across the line far from its hook is conducted too.
        g.tick(1);
        health = mob.func_110143_aJ();
        mob.field_70172_ad = 0;
        // z 1.5 is farther along the line from the hook, and the swing must still be conducted.
        g.player.func_70080_a(2, 64, 1.5, 90.0F, 0.0F);
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyHitLinePacket());
        assertTrue(mob.func_110143_aJ() < health);

        // Thorns off: the line conducts nothing.
        g.tick(1);
        health = mob.func_110143_aJ();
        // Thorns are turned off on both the hook and the owner's stand before checking that
        // nothing is conducted.
        hook.setLineThornsEnabled(false);
        BeachBoyStandUtil.getStand(pesci).setLineThornsEnabled(false);
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyHitLinePacket());
        assertEquals(health, mob.func_110143_aJ(), 0.0F);
    }

    // Job 2: while the stand is manually controlled, control input steers the hook and turns the stand; otherwise it is ignored.
    @Test
    void hookControlPacketSteersHookUnderManualControl() {
        TestGame g = new TestGame();
        BeachBoyKit.summon(g, 16.0F);
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(g.player);
        BeachBoyHookEntity hook = BeachBoyKit.cast(g, 0);
        g.tick(30);
        // Without manual control the stand keeps its own facing and ignores the control packet's
        // yaw.
        NetworkHandler.CHANNEL.sendToServer(new BeachBoyHookControlPacket(1.0F, 0.0F, false, false, 90.0F, 10.0F));
        assertNotEquals(90.0F, stand.field_70177_z);

        stand.setManualControl(true, true);
        // One tick lets the hook take up remote control from the stand.
        g.tick(1);
        assertTrue(hook.isRemoteControlled());
        double x0 = hook.func_226277_ct_();
        for (int i = 0; i < 5; i++) {
            NetworkHandler.CHANNEL.sendToServer(new BeachBoyHookControlPacket(1.0F, 0.0F, false, false, 90.0F, 10.0F));
            g.tick(1);
        }
        assertEquals(90.0F, stand.field_70177_z, 0.0F);
        assertEquals(10.0F, stand.field_70125_A, 0.0F);
        // Forward input at yaw 90 moves the hook toward -x by more than 0.2 over 5 ticks.
        assertTrue(hook.func_226277_ct_() < x0 - 0.2D, "hook x " + hook.func_226277_ct_() + " from " + x0);
        // Steering does not start a reel.
        assertFalse(hook.isRetracting());
    }

    // Fault: on a path line, an owner walking at a normal pace leaves trail points behind him.
    @Test
    void ownerWalkLeavesPathTrail() {
        TestGame g = new TestGame();
        IStandPower power = BeachBoyKit.summon(g, 16.0F);
        // One click turns the path line on; it is off by default.
        assertTrue(power.clickAction(InitStands.BEACH_BOY_LINE_COLLISION.get(), false, ActionTarget.EMPTY));
        BeachBoyHookEntity hook = BeachBoyKit.cast(g, 0);
        g.tick(30);
        int before = hook.getWrapPoints().size();
        for (int i = 1; i <= 15; i++) {
            // 0.2 blocks a tick for 15 ticks, about 3 blocks in all.
            g.player.func_70107_b(0.2D * i, 64, 0);
            g.tick(1);
        }
        assertTrue(hook.getWrapPoints().size() > before, "points " + hook.getWrapPoints());
    }

    // Fault: a hook removed while it carries an item entity lets that item fall where it is, with no copy.
    @Test
    void removedHookReleasesItsItemWithoutCopy() {
        TestGame g = new TestGame();
        BeachBoyKit.summon(g, 16.0F);
        BeachBoyHookEntity hook = BeachBoyKit.cast(g, 0);
        g.tick(5);
        ItemEntity item = new ItemEntity(g.world, hook.func_226277_ct_(), hook.func_226278_cu_(), hook.func_226281_cx_(),
                new ItemStack(InitItems.REVOLVER_AMMO.get(), 3));
        g.world.func_217376_c(item);
        assertTrue(hook.tryCarryItem(item));
        assertSame(item, hook.getHookedEntity());

        // Switching to slot 5 takes the rod out of hand, and the hook is then removed.
        g.player.field_71071_by.field_70461_c = 5;
        g.tick(1);
        assertFalse(hook.func_70089_S());
        long stacks = g.world.getHostEntities().stream().filter(e -> e instanceof ItemEntity && e.func_70089_S()).count();
        // Exactly one live item entity remains, and it is the same one that was carried, so no
        // copy was spawned.
        assertEquals(1L, stacks);
        assertTrue(item.func_70089_S());
        assertFalse(item.func_189652_ae());
    }
}
