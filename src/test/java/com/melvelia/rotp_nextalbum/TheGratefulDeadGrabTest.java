/*
 * Tests for the grab action of The Grateful Dead, run end to end through TestGame, which boots the
 * mod and ticks the server and then the client once per game tick. Each test grants the stand with
 * gratefulDead, clicks actions on the power, and ticks so the stand's task can run. It then checks
 * the server state through TheGratefulDeadGrabUtil and TheGratefulDeadGrabEffect, and the client
 * state through ClientGrabState, which the channel fills during those ticks. The tests cover
 * entity and block grabs, throw, place, struggle, the release paths and the strength rules.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.client.ClientGrabState;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import java.util.UUID;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import com.github.standobyte.jojo.action.ActionConditionResult;
import com.melvelia.rotp_nextalbum.entity.ThrownGrabBlockEntity;
import com.melvelia.rotp_nextalbum.network.GrabStrugglePacket;
import com.melvelia.rotp_nextalbum.util.AgingApplyMode;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import org.junit.jupiter.api.Test;

public class TheGratefulDeadGrabTest {


    /**
     * The user must already carry the stand power capability, because the lookup falls back to
     * null. Gives the stand type and returns the same power object, so each test drives its clicks
     * through it.
     */
    static IStandPower gratefulDead(LivingEntity user) {
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse((IStandPower) null);
        power.givePower(InitStands.STAND_THE_GRATEFUL_DEAD.get());
        return power;
    }

    // Job 1: the grab action takes a mob in reach, holds it at the snap point, the client learns it, and grab shows as throw/place.
    @Test
    void grabMobHoldsItAndSyncsToClient() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        MobEntity zombie = g.mob(0, 64, 2);
        IStandPower power = gratefulDead(g.player);

        // The first click both brings the stand out and starts the grab. The entity target is the
        // zombie placed 2 blocks along z from the user.
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(zombie)));
        // The grab is a stand task, so nothing is held until a few ticks have run.
        g.tick(3);

        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabUtil.getUserGrab(g.player);
        assertNotNull(grab);
        assertSame(zombie, grab.getGrabbedEntity());
        StandEntity stand = (StandEntity) power.getStandManifestation();
        // With partial tick 1.0 the snap point is the full-tick position, and a distance under
        // 1e-6 means the zombie was placed exactly there.
        Vector3d snap = TheGratefulDeadGrabUtil.getHeldEntitySnapPos(stand, zombie, 1.0F);
        assertTrue(zombie.func_213303_ch().func_72438_d(snap) < 1.0E-6);
        assertTrue(zombie.func_189652_ae());
        // Holds only because TestGame ticks the client after the server, so the sync sent during
        // the server tick has already been handled.
        assertTrue(ClientGrabState.isUserGrabbing(g.player.func_145782_y()));
        assertEquals(g.player.func_145782_y(), ClientGrabState.getRecordForGrabbed(zombie.func_145782_y()).grabberId);
        assertEquals("action.rotp_nextalbum.the_grateful_dead_throw",
                ((TranslationTextComponent) InitStands.THE_GRATEFUL_DEAD_GRAB.get().getNameTranslated(power, ActionTarget.EMPTY)).getKey());
        // The name is worked out on each call from the user's sneak state, so sneaking alone turns
        // throw into place with no click.
        g.player.func_226284_e_(true);
        assertEquals("action.rotp_nextalbum.the_grateful_dead_place",
                ((TranslationTextComponent) InitStands.THE_GRATEFUL_DEAD_GRAB.get().getNameTranslated(power, ActionTarget.EMPTY)).getKey());
    }

    // Job 2: throwing launches the mob along the user's look at the util's throw speed and hurts it; placing sets it down; both end the grab on both sides.
    @Test
    void throwAndPlaceEndTheGrab() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        MobEntity zombie = g.mob(0, 64, 2);
        IStandPower power = gratefulDead(g.player);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(zombie));
        g.tick(2);
        StandEntity stand = (StandEntity) power.getStandManifestation();

        // A grab click with an empty target while something is held does not grab again; it starts
        // the throw task instead.
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, ActionTarget.EMPTY));
        assertSame(InitStands.THE_GRATEFUL_DEAD_THROW.get(), stand.getCurrentTask().get().getAction());
        g.tick(4);
        float speed = TheGratefulDeadGrabUtil.getEntityThrowSpeed(stand);
        // With the numbers shown, 12 / 8 = 1.5, then 1.5 × 1.95 × 0.55 = 1.60875 blocks per tick.
        assertEquals(12 / 8.0 * 1.95 * 0.55, speed, 1.0E-5);
        Vector3d motion = zombie.func_213322_ci();
        assertEquals(0, motion.field_72450_a, 1.0E-6);
        // The throw adds a fixed 0.15 upward to the horizontal launch, which here lies wholly on
        // z.
        assertEquals(0.15, motion.field_72448_b, 1.0E-6);
        assertEquals(speed, motion.field_72449_c, 1.0E-6);
        // The damage is 12 × 1.5 × 0.85 × 0.55 = 8.415, leaving 20 − 8.415 = 11.585 health.
        assertEquals(20 - 12 * 1.5F * 0.85F * 0.55F, zombie.func_110143_aJ(), 1.0E-3);
        assertNull(TheGratefulDeadGrabUtil.getUserGrab(g.player));
        assertFalse(TheGratefulDeadGrabEffect.isEntityGrabbed(zombie));
        // Both held-state flags must be cleared on release, not only the grab record.
        assertFalse(zombie.func_189652_ae() || zombie.field_70145_X);
        assertFalse(ClientGrabState.isUserGrabbing(g.player.func_145782_y()));

        // place: sneaking turns the grab click into place, which sets the mob down with no motion
        g.tick(10);
        // The throw moved the zombie, so it is put back in reach before it is grabbed again.
        zombie.func_70107_b(0, 64, 2);
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(zombie)));
        g.tick(2);
        assertTrue(TheGratefulDeadGrabEffect.isEntityGrabbed(zombie));
        g.player.func_226284_e_(true);
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, ActionTarget.EMPTY));
        assertSame(InitStands.THE_GRATEFUL_DEAD_PLACE.get(), stand.getCurrentTask().get().getAction());
        g.tick(3);
        // Unlike a throw, placing leaves the mob with exactly zero motion.
        assertEquals(Vector3d.field_186680_a, zombie.func_213322_ci());
        assertFalse(TheGratefulDeadGrabEffect.isEntityGrabbed(zombie));
        assertFalse(zombie.func_189652_ae());
        assertFalse(ClientGrabState.isUserGrabbing(g.player.func_145782_y()));
        // throw and place are hidden and refused with nothing held
        assertNull(InitStands.THE_GRATEFUL_DEAD_THROW.get().getVisibleAction(power, ActionTarget.EMPTY));
        // Place is checked on its own: with no grab active the click is refused instead of running
        // as an empty task.
        assertFalse(power.clickAction(InitStands.THE_GRATEFUL_DEAD_PLACE.get(), false, ActionTarget.EMPTY));
    }

    // Job 3: a stone block is lifted out of the world, thrown as a ThrownGrabBlockEntity that flies level for 18 ticks, then falls and lands as the block.
    @Test
    void grabThrowBlockLandsAsBlock() {
        TestGame g = new TestGame();
        // The user stands in the middle of its block, so the target 2 blocks along z and one up is
        // squarely in front.
        g.player.func_70107_b(0.5, 64, 0.5);
        BlockPos target = new BlockPos(0, 65, 2);
        BlockState stone = Blocks.field_150348_b.func_176223_P();
        g.world.func_180501_a(target, stone, 3);
        // A stone floor at y 58 for x −1..1 and z 3..89 catches the thrown block, so it must land
        // at y 59. The count at the end can then require exactly one landed block.
        for (int z = 3; z < 90; z++) {
            for (int x = -1; x <= 1; x++) g.world.func_180501_a(new BlockPos(x, 58, z), stone, 3);
        }
        IStandPower power = gratefulDead(g.player);

        // A block target needs a hit face; NORTH stands for the face clicked.
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(target, Direction.NORTH)));
        g.tick(2);
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabUtil.getUserGrab(g.player);
        assertTrue(grab.isGrabbingBlock());
        assertSame(stone, grab.getHeldBlockState());
        // The block is taken out of the world while held, so its position reads as air.
        assertTrue(g.world.func_180495_p(target).func_196958_f());
        assertTrue(ClientGrabState.isGrabbingBlock());
        assertEquals(target, ClientGrabState.getGrabbedBlock());

        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, ActionTarget.EMPTY));
        g.tick(4);
        ThrownGrabBlockEntity thrown = null;
        // The thrown block is found by scanning every server entity; if there were several, the
        // last one would win.
        for (Entity e : g.world.getHostEntities()) if (e instanceof ThrownGrabBlockEntity) thrown = (ThrownGrabBlockEntity) e;
        assertNotNull(thrown);
        assertSame(stone, thrown.getBlockState());
        assertSame(g.player, thrown.getOwner());
        assertFalse(grab.isGrabbing());
        assertFalse(ClientGrabState.isGrabbingBlock());
        StandEntity stand = (StandEntity) power.getStandManifestation();
        // Only the speed's size is compared, so the check does not depend on the look direction.
        assertEquals(TheGratefulDeadGrabUtil.getBlockThrowSpeed(stand), thrown.func_213322_ci().func_72433_c(), 1.0E-6);

        double y0 = thrown.func_226278_cu_();
        // Each tick until field_70173_aa reaches 17, the height must not change at all, to within
        // 1e-9.
        while (thrown.field_70173_aa < 17) {
            g.tick(1);
            assertEquals(y0, thrown.func_226278_cu_(), 1.0E-9);
        }
        g.tick(1);
        // On the next tick the height drops by exactly 0.04, the first tick of falling.
        assertEquals(y0 - 0.04, thrown.func_226278_cu_(), 1.0E-9);
        // The loop stops as soon as the entity is gone, with at most 80 more ticks, so a block
        // that never lands cannot hang the test.
        for (int i = 0; i < 80 && thrown.func_70089_S(); i++) g.tick(1);
        assertTrue(thrown.func_226278_cu_() < y0);
        assertFalse(thrown.func_70089_S());
        int landed = 0;
        for (int z = 3; z < 90; z++) {
            for (int x = -1; x <= 1; x++) if (g.world.func_180495_p(new BlockPos(x, 59, z)) == stone) landed++;
        }
        assertEquals(1, landed);
    }

    // Job 3 rule: a block the rules refuse (water) is not taken, and the user is told why.
    @Test
    void refusedBlockIsNotTaken() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0.5, 64, 0.5);
        BlockPos target = new BlockPos(0, 65, 2);
        BlockState water = Blocks.field_150355_j.func_176223_P();
        g.world.func_180501_a(target, water, 3);
        IStandPower power = gratefulDead(g.player);

        // The result of this first click is not asserted; the rule applies when the grab task
        // runs, so the refusal shows up only after ticking.
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(target, Direction.NORTH));
        g.tick(2);
        assertNull(TheGratefulDeadGrabUtil.getUserGrab(g.player));
        assertSame(water, g.world.func_180495_p(target));
        // The newest status message on the user must be the invalid-block key.
        assertEquals("action.rotp_nextalbum.the_grateful_dead_grab.invalid_block",
                ((TranslationTextComponent) g.player.getStatusMessages().get(g.player.getStatusMessages().size() - 1)).getKey());
        // with the stand out, the click itself is refused
        assertFalse(power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(target, Direction.NORTH)));
    }

    // Job 4: a grabbed player struggles through GrabStrugglePacket (one hit counted per 5 ticks, only at the grabber or its stand) and breaks free at 20.
    @Test
    void grabbedPlayerStrugglesFree() {
        TestGame g = new TestGame();
        // A second player does the grabbing, so the test's own player, which is also the client's
        // local player, is the one held. The client side of the struggle can then be driven with
        // swing.
        ServerPlayerEntity grabber = new ServerPlayerEntity(g.world, "Grabber");
        g.world.func_217376_c(grabber);
        g.server.func_184103_al().addPlayer(grabber);
        grabber.func_70107_b(0, 64, 0);
        g.player.func_70107_b(0, 64, 2);
        // The bystander stands far from both players, so a swing at it shows that hits elsewhere
        // add nothing.
        MobEntity bystander = g.mob(5, 64, 5);
        IStandPower power = gratefulDead(grabber);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(g.player));
        g.tick(2);
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findHolding(g.player);
        assertNotNull(grab);
        assertTrue(ClientGrabState.isLocalPlayerGrabbed());
        assertEquals(grabber.func_145782_y(), ClientGrabState.getLocalGrabbedBy());

        swing(g, bystander);
        assertEquals(0, grab.getStruggleProgress(), 1.0E-6);
        swing(g, grabber);
        swing(g, grab.getStandEntity());
        // The swing at the bystander added nothing; one swing at the grabber and one at its stand
        // each added 1, giving 2.
        assertEquals(2, grab.getStruggleProgress(), 1.0E-6);
        int ticks = 0;
        // Each pass waits 5 ticks before swinging, so every swing falls in a new 5-tick window.
        // Every second pass aims at the stand while it exists, so both allowed targets keep
        // counting. The 200-tick cap ends the loop even if the struggle never frees the player.
        while (TheGratefulDeadGrabEffect.isEntityGrabbed(g.player) && ticks < 200) {
            g.tick(5);
            ticks += 5;
            swing(g, grab.getStandEntity() != null && ticks % 10 == 0 ? grab.getStandEntity() : grabber);
        }
        // The bounds show that breaking free takes many counted swings, but ends well before the
        // cap.
        assertTrue(ticks > 50 && ticks < 200, "freed after " + ticks);
        // One more tick lets the release reach the client before the client state is checked.
        g.tick(1);
        assertFalse(g.player.func_189652_ae());
        assertFalse(ClientGrabState.isLocalPlayerGrabbed());
        assertNull(TheGratefulDeadGrabUtil.getUserGrab(grabber));
    }

    // Job 4 rule (what the no-attack and struggle mixins call): a grabbed mob may only hit its grabber and the stand; its own hurt adds struggle; death or logout frees it.
    @Test
    void grabbedMobTargetsAndRelease() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        MobEntity zombie = g.mob(0, 64, 2);
        MobEntity other = g.mob(4, 64, 4);
        IStandPower power = gratefulDead(g.player);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(zombie));
        g.tick(2);

        assertTrue(TheGratefulDeadGrabEffect.isEntityGrabbed(zombie));
        assertFalse(TheGratefulDeadGrabEffect.isEntityGrabbed(other));
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findHolding(zombie);
        assertSame(g.player, grab.getUser());
        assertSame(power.getStandManifestation(), grab.getStandEntity());
        // While the stand holds the zombie, an action aimed at another mob is to be ignored for
        // aiming.
        assertTrue(TheGratefulDeadGrabUtil.shouldIgnoreAimAtTarget(grab.getStandEntity(), new ActionTarget(other)));
        grab.addStruggle(3);
        assertEquals(3, grab.getStruggleProgress(), 1.0E-6);
        // A hit from the held mob adds 2 (3 → 5), but a second hit right away returns false and
        // adds nothing.
        assertTrue(grab.addStruggleFromAttack(zombie));
        assertFalse(grab.addStruggleFromAttack(zombie));
        assertEquals(5, grab.getStruggleProgress(), 1.0E-6);

        // 100 damage is far above the mob's 20 health, so it dies, and its death must clear the
        // grab on both server and client.
        zombie.func_70097_a(DamageSource.field_76367_g, 100);
        assertFalse(TheGratefulDeadGrabEffect.isEntityGrabbed(zombie));
        assertNull(TheGratefulDeadGrabUtil.getUserGrab(g.player));
        assertFalse(ClientGrabState.isUserGrabbing(g.player.func_145782_y()));

        // a grabber logging out lets go too
        other.func_70107_b(0, 64, 2);
        // The wait lets the stand finish the ended grab before the next grab click.
        g.tick(12);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(other));
        g.tick(2);
        assertTrue(TheGratefulDeadGrabEffect.isEntityGrabbed(other));
        // The logout event is posted on the bus directly, so the release runs in this same call
        // with no tick.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(g.player));
        assertFalse(TheGratefulDeadGrabEffect.isEntityGrabbed(other));
        assertFalse(other.func_189652_ae());
    }

    // Job 1 rules: too strong a mob is refused with a message; the user and its own stand never; aging lowers the bar.
    @Test
    void entityGrabRules() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        MobEntity giant = g.mob(0, 64, 2);
        // Both the attribute and the current health are raised to 60, which the rule reads as
        // resist 60 / 5 + 2 = 14.
        giant.func_110148_a(Attributes.field_233818_a_).func_111128_a(60);
        giant.func_70606_j(60);
        IStandPower power = gratefulDead(g.player);

        // resist 60 / 5 + 2 = 14, times 1.05, is more than the power stat 12
        ActionConditionResult refused = InitStands.THE_GRATEFUL_DEAD_GRAB.get().checkConditions(g.player, power, new ActionTarget(giant));
        assertEquals("jojo.message.action_condition.grateful_dead_too_strong", ((TranslationTextComponent) refused.getWarning()).getKey());
        assertFalse(power.clickAction(InitStands.THE_GRATEFUL_DEAD_GRAB.get(), false, new ActionTarget(giant)));
        // Grabbing the user, and below its own stand, reports TOO_STRONG rather than a reason of
        // its own.
        assertEquals(TheGratefulDeadGrabUtil.GrabFailReason.TOO_STRONG, TheGratefulDeadGrabUtil.evaluateEntityGrab(g.player, power, g.player));
        power.getType().summon(g.player, power, true);
        StandEntity stand = (StandEntity) power.getStandManifestation();
        assertEquals(TheGratefulDeadGrabUtil.GrabFailReason.TOO_STRONG, TheGratefulDeadGrabUtil.evaluateEntityGrab(g.player, power, stand));

        // aged 0.35: resist 14 x 0.79 = 11.06, times (1.05 - 0.245) x 0.85, needs 7.57: 12 passes, arms-only 7.44 fails
        AgingEntityUtil.addProgress(g.world, giant, UUID.randomUUID(), 0.35F, AgingApplyMode.CONTACT);
        assertEquals(TheGratefulDeadGrabUtil.GrabFailReason.NONE, TheGratefulDeadGrabUtil.evaluateEntityGrab(g.player, power, giant));
        stand.setArmsOnlyMode(true);
        assertEquals(TheGratefulDeadGrabUtil.GrabFailReason.TOO_STRONG, TheGratefulDeadGrabUtil.evaluateEntityGrab(g.player, power, giant));
    }

    // The local player's attack as the client posts it; ClientGrabState turns it into GrabStrugglePacket.
    private static void swing(TestGame g, Entity target) {
        // The event is posted with the client player as the attacker, as the client would post it.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(g.clientPlayer, target));
    }
}
