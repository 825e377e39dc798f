/*
 * Tests the Sex Pistols forced-target action with a server world and a client world side by side
 * in one TestGame. Helpers spawn each mob on both sides under one identity, grant the stand and
 * point both players the same way. Each test then clicks the action through the power and checks
 * the server group's list. Most clicks are followed by assertClientMatches, which compares the
 * client list with the server list entry by entry. The tests cover toggling, block targets, the
 * resolve cap, persistence in the player's data, and the action's translated name.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.client.SexPistolsForcedTargetClientState;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.stand.SexPistolsEntities;
import com.melvelia.rotp_nextalbum.stand.SexPistolsStandType;
import com.melvelia.rotp_nextalbum.util.SexPistolsForcedTarget;
import com.melvelia.rotp_nextalbum.util.SexPistolsStandUtil;

import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;

import org.junit.jupiter.api.Test;

public class SexPistolsForcedTargetTest {

    // A server mob and its client copy (same id and UUID), as the host's spawn packet would make it.
    static MobEntity mob(TestGame g, double x, double y, double z) {
        // The client copy takes the server mob's UUID and network id, so a synced entry that
        // stores only the network id finds the copy on the client.
        MobEntity m = TestGame.MOB.func_200721_a(g.world);
        m.func_70107_b(x, y, z);
        g.world.func_217376_c(m);
        MobEntity c = TestGame.MOB.func_200721_a(g.clientWorld);
        c.func_184221_a(m.func_110124_au());
        c.func_145769_d(m.func_145782_y());
        c.func_70107_b(x, y, z);
        g.clientWorld.func_217376_c(c);
        return m;
    }

    static IStandPower sexPistols(LivingEntity user) {
        // With no stand capability, orElse gives null and givePower throws a NullPointerException
        // instead of failing an assertion.
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse((IStandPower) null);
        power.givePower(InitStands.STAND_SEX_PISTOLS.get());
        return power;
    }

    // Player at the origin looking along +Z (yaw 0) with the pitch given.
    static TestGame game(float pitch) {
        TestGame g = new TestGame();
        g.player.func_70107_b(0.5, 64, 0.5);
        // Yaw 0 faces +Z, and yaw -90 faces +X as the later clicks use it. The client player gets
        // the same pose so client-side look checks see what the server saw.
        g.player.field_70177_z = 0;
        g.player.field_70125_A = pitch;
        g.clientPlayer.func_70107_b(0.5, 64, 0.5);
        g.clientPlayer.field_70177_z = 0;
        g.clientPlayer.field_70125_A = pitch;
        // The client list is static, so it is cleared here to keep targets synced in an earlier
        // test out of this one.
        SexPistolsForcedTargetClientState.setTargets(null);
        return g;
    }

    static boolean click(IStandPower power) {
        return power.clickAction(InitStands.SEX_PISTOLS_FORCED_TARGET.get(), false, null);
    }

    static void assertClientMatches(IStandPower power) {
        // Entries are compared by index, so the client must receive the targets in the same order
        // the server stores them.
        List<SexPistolsForcedTarget> server = SexPistolsStandType.getSexPistolsEntities(power).get().getForcedTargets();
        List<SexPistolsForcedTarget> client = SexPistolsForcedTargetClientState.getTargets();
        assertEquals(server.size(), client.size());
        for (int i = 0; i < server.size(); i++) {
            assertEquals(server.get(i).getKind(), client.get(i).getKind());
            assertEquals(server.get(i).getEntityNetworkId(), client.get(i).getEntityNetworkId());
            assertEquals(server.get(i).getBlockPos(), client.get(i).getBlockPos());
        }
    }

    // Job 1: click at a mob adds it, again removes it, a second target adds, sneak-click clears; the client list follows each time.
    @Test
    void clickTogglesForcedTargetsAndSyncsClient() {
        TestGame g = game(0);
        MobEntity a = mob(g, 0.5, 64, 4.5);
        IStandPower power = sexPistols(g.player);
        // At resolve 2 the cap is 3, as the name test shows with its count/max of 1/3, which
        // leaves room for the two targets used below.
        power.setResolveLevel(2);
        SexPistolsEntities group = SexPistolsStandType.getSexPistolsEntities(power).get();

        // Mob a sits at z 4.5 straight ahead of the player at z 0.5, so the look ray reaches it.
        assertTrue(click(power));
        assertEquals(1, group.getForcedTargetCount());
        assertTrue(group.getForcedTargets().get(0).matches(new ActionTarget(a)));
        assertClientMatches(power);
        assertEquals(a.func_145782_y(), SexPistolsForcedTargetClientState.getTargets().get(0).getEntityNetworkId());

        // A click on a target already in the list removes it instead of adding a duplicate.
        assertTrue(click(power));
        assertEquals(0, group.getForcedTargetCount());
        assertClientMatches(power);

        // Mob a is added again before b, so a becomes entry 0 and b entry 1, showing that new
        // targets are appended.
        assertTrue(click(power));
        MobEntity b = mob(g, 4.5, 64, 0.5);
        g.player.field_70177_z = -90; // now looking along +X at b
        assertTrue(click(power));
        assertEquals(2, group.getForcedTargetCount());
        assertTrue(group.getForcedTargets().get(1).matches(new ActionTarget(b)));
        assertClientMatches(power);

        // While sneaking, the click clears every target whatever is in view.
        g.player.func_226284_e_(true);
        assertTrue(click(power));
        assertEquals(0, group.getForcedTargetCount());
        assertClientMatches(power);
    }

    // Job 1: a block looked at is a target too; a miss is refused; the list is capped by resolve (oldest makes room).
    @Test
    void blockTargetsMissAndResolveCap() {
        // The player stands in the block column (0, 0), so looking straight down the ray meets the
        // stone placed below.
        TestGame g = game(90); // looking straight down
        g.world.func_180501_a(new BlockPos(0, 62, 0), Blocks.field_150348_b.func_176223_P(), 3);
        IStandPower power = sexPistols(g.player);
        SexPistolsEntities group = SexPistolsStandType.getSexPistolsEntities(power).get();

        assertTrue(click(power));
        assertEquals(SexPistolsForcedTarget.Kind.BLOCK, group.getForcedTargets().get(0).getKind());
        assertEquals(new BlockPos(0, 62, 0), group.getForcedTargets().get(0).getBlockPos());
        assertClientMatches(power);

        // resolve 0: one target at most, a new one replaces the old
        MobEntity a = mob(g, 0.5, 64, 4.5);
        g.player.field_70125_A = 0;
        // The cap of one makes the new mob target push out the block target, leaving a as the only
        // entry.
        assertTrue(click(power));
        assertEquals(1, group.getForcedTargetCount());
        assertTrue(group.getForcedTargets().get(0).matches(new ActionTarget(a)));
        assertClientMatches(power);

        // nothing in sight: the click fails and nothing changes
        g.player.field_70177_z = 180;
        // Yaw 180 faces -Z, away from a, with pitch 0 so the stone below is missed too. The click
        // returns false and the list keeps its single entry.
        assertFalse(click(power));
        assertEquals(1, group.getForcedTargetCount());
    }

    // Rule: the list persists in the user's data; an emptied list leaves no key behind.
    @Test
    void forcedTargetListPersists() {
        TestGame g = game(0);
        MobEntity a = mob(g, 0.5, 64, 6.5);
        IStandPower power = sexPistols(g.player);
        // Resolve 4 gives room for both the mob and the block target.
        power.setResolveLevel(4);
        SexPistolsEntities group = SexPistolsStandType.getSexPistolsEntities(power).get();
        assertTrue(click(power));
        g.player.field_70125_A = 90;
        g.world.func_180501_a(new BlockPos(0, 63, 0), Blocks.field_150348_b.func_176223_P(), 3);
        assertTrue(click(power));
        assertEquals(2, group.getForcedTargetCount());

        // A fresh group built from the same power has only the persistent data to go on. The mob
        // must still match after the reload and the block must keep its position.
        SexPistolsEntities reloaded = new SexPistolsEntities(power); // as after relogging: read back from persistent data
        assertEquals(2, reloaded.getForcedTargetCount());
        assertTrue(reloaded.getForcedTargets().get(0).matches(new ActionTarget(a)));
        assertEquals(new BlockPos(0, 63, 0), reloaded.getForcedTargets().get(1).getBlockPos());

        g.player.func_226284_e_(true);
        assertTrue(click(power));
        assertEquals(0, group.getForcedTargetCount());
        // Clearing removes the NBT key itself rather than storing an empty list.
        assertFalse(g.player.getPersistentData().func_74764_b(SexPistolsEntities.NBT_FORCED_TARGETS));
    }

    // Rule: the action's name shows count/max (client count from the client list), ".clear" while sneaking; stands and the dead are looked through.
    @Test
    void actionNameAndLookThrough() {
        TestGame g = game(0);
        MobEntity far = mob(g, 0.5, 64, 12.5);
        MobEntity dead = mob(g, 0.5, 64, 4.5);
        // The removed mob at z 4.5 lies on the line before the far one at z 12.5.
        dead.func_70106_y();
        IStandPower power = sexPistols(g.player);
        power.setResolveLevel(2);
        // The summoned pistol is then moved to z 2.5, in front of both mobs. The look ray must
        // pass the stand and the removed mob to reach the far mob.
        power.getType().summon(g.player, power, false);
        ((net.minecraft.entity.Entity) power.getStandManifestation()).func_70107_b(0.5, 64, 2.5); // pistol in the line of sight
        assertSame(far, SexPistolsStandUtil.resolveForcedLookTarget(g.player, power).getEntity());
        assertTrue(click(power));

        TranslationTextComponent name = (TranslationTextComponent) InitStands.SEX_PISTOLS_FORCED_TARGET.get()
                .getNameTranslated(power, ActionTarget.EMPTY);
        assertEquals("action.rotp_nextalbum.sex_pistols_forced_target", name.getKey());
        // The arguments are the server count after one click and the cap at resolve 2.
        assertArrayEquals(new Object[] { 1, 3 }, name.func_150271_j());

        IStandPower clientPower = sexPistols(g.clientPlayer);
        // The client power's resolve is never raised and its list is emptied, so the name reads
        // 0/1 with the count taken from the client list.
        SexPistolsForcedTargetClientState.setTargets(null);
        name = (TranslationTextComponent) InitStands.SEX_PISTOLS_FORCED_TARGET.get().getNameTranslated(clientPower, ActionTarget.EMPTY);
        assertArrayEquals(new Object[] { 0, 1 }, name.func_150271_j());

        // Sneaking switches the name to the clear key, matching the clear-all click.
        g.player.func_226284_e_(true);
        name = (TranslationTextComponent) InitStands.SEX_PISTOLS_FORCED_TARGET.get().getNameTranslated(power, ActionTarget.EMPTY);
        assertEquals("action.rotp_nextalbum.sex_pistols_forced_target.clear", name.getKey());
    }
}
