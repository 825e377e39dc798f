package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingAuraAction;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.AgingApplyMode;
import com.melvelia.rotp_nextalbum.util.AgingBlockTracker;
import com.melvelia.rotp_nextalbum.util.AgingDamageSource;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import java.util.UUID;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.Pose;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;

import org.junit.jupiter.api.Test;

/**
 * Covers the Grateful Dead aging actions and the aging values other code reads.
 */
public class AgingTest {

    static float aging(net.minecraft.entity.LivingEntity e) {
        return AgingEntityUtil.getNormalizedProgress(e);
    }

    // The Grateful Dead with resolve level 1, where the aura unlocks.
    static IStandPower gratefulDead(net.minecraft.entity.LivingEntity user) {
        IStandPower power = TheGratefulDeadGrabTest.gratefulDead(user);
        // Without resolve level 1 the aura is locked and clickAction on it fails.
        power.setResolveLevel(1);
        return power;
    }

    // Progress a mob near a Grateful Dead user with the aura on gains over n ticks (plains unless the biome is given).
    static float auraGain(Biome biome, boolean mobHoldsIce, boolean userSprints, int ticks) {
        // A fresh game on each call keeps gains from separate runs from adding up.
        TestGame g = new TestGame();
        if (biome != null) g.world.setHostBiome(biome);
        // The user is at the origin and the mob 3 blocks away, inside aura range. The first test
        // shows 3 in range and 20 out.
        g.player.func_70107_b(0, 64, 0);
        MobEntity mob = g.mob(3, 64, 0);
        // A cube in the mob's main hand is the held-ice path that works for mobs without an
        // inventory tick.
        if (mobHoldsIce) mob.func_184611_a(Hand.MAIN_HAND, new ItemStack(InitItems.ICE_CUBE.get()));
        g.player.func_70031_b(userSprints);
        IStandPower power = gratefulDead(g.player);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get(), false, ActionTarget.EMPTY);
        g.tick(ticks);
        return aging(mob);
    }

    // Job 2: the aura ages a mob in range tick by tick (a minute ages fully at rest in plains), not one out of range; off stops it.
    @Test
    void auraAgesMobsInRangeUntilTurnedOff() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        MobEntity near = g.mob(3, 64, 0);
        MobEntity far = g.mob(20, 64, 0);
        IStandPower power = gratefulDead(g.player);
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get(), false, ActionTarget.EMPTY));
        assertTrue(TheGratefulDeadAgingAuraAction.isAuraActive(power));
        g.tick(120);
        // 120/1200 = 0.1: at rest in plains a body ages fully in 1200 ticks.
        assertEquals(120 / 1200.0F, aging(near), 1.0E-4);
        assertEquals(0.0F, aging(far));
        // The aura never ages its own user.
        assertEquals(0.0F, aging(g.player));

        // A second click toggles the aura off.
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get(), false, ActionTarget.EMPTY));
        assertFalse(TheGratefulDeadAgingAuraAction.isAuraActive(power));
        float before = aging(near);
        g.tick(20);
        // The 200-tick recovery delay has not run out, so progress neither grows nor fades here.
        assertEquals(before, aging(near), 1.0E-6);
    }

    // Job 2 rules: a hot biome speeds the aura (both user and mob at 2^1.1), ice in the mob's hand slows it, a sprinting user speeds it.
    @Test
    void auraRateFollowsBiomeIceAndActivity() {
        float plains = auraGain(null, false, false, 100);
        assertEquals(100 / 1200.0F, plains, 1.0E-4);
        // A desert raises the rate for both bodies, giving 2^1.1 ≈ 2.14 times the plains gain.
        assertEquals(plains * (float) Math.pow(2, 1.1), auraGain(new Biome(Biome.Category.DESERT, 2.0F), false, false, 100), 1.0E-3);
        // The held cube's 0.25 cooling is half a doubling span (factor 2^-0.5). The expected gain
        // is its square root, about 0.84 of plains.
        assertEquals(plains * (float) Math.sqrt(Math.pow(2, -0.5)), auraGain(null, true, false, 100), 1.0E-4);
        // Sprinting heat is not pinned exactly, so only a lower bound is checked.
        assertTrue(auraGain(null, false, true, 100) > plains * 1.05F);
    }

    // Job 2: aging caused by another harms: past 0.6 aging damage every 2 s, past 0.8 the crawl pose; own aging does neither;
    // left alone, aging fades.
    @Test
    void foreignAgingDamagesAndDownsOwnAgingDoesNot() {
        TestGame g = new TestGame();
        MobEntity mob = g.mob(3, 64, 0);
        // Progress credited to the player's UUID is foreign to the mob; 0.9 is past 0.8, so the
        // mob crawls at once.
        AgingEntityUtil.addProgress(g.world, mob, g.player.func_110124_au(), 0.9F, AgingApplyMode.CONTACT);
        assertSame(Pose.SWIMMING, mob.func_213283_Z());
        // The same amount credited to the player's own UUID is own aging and must cause neither
        // damage nor crawling.
        AgingEntityUtil.addProgress(g.world, g.player, g.player.func_110124_au(), 0.9F, AgingApplyMode.CONTACT);
        g.tick(40); // game times 0..39: one hit, of 1 + 3 * (0.9 - 0.6) / 0.4
        // One hit of 1 + 3 * 0.3 / 0.4 = 3.25 from 20 health.
        assertEquals(20 - 3.25F, mob.func_110143_aJ(), 1.0E-4);
        assertSame(AgingDamageSource.INSTANCE, mob.getLastDamageSource());
        assertEquals(20.0F, g.player.func_110143_aJ());
        assertFalse(g.player.func_213283_Z() == Pose.SWIMMING);
        // 200 ticks after the last aging the body recovers 1/1200 a tick: game times 201..239 here
        g.tick(200);
        assertEquals(0.9F - 39 / 1200.0F, aging(g.player), 1.0E-4);

        // below the downed threshold the body gets up again
        AgingEntityUtil.clearProgressImmediately(mob);
        AgingEntityUtil.addProgress(g.world, mob, g.player.func_110124_au(), 0.5F, AgingApplyMode.CONTACT);
        assertSame(Pose.STANDING, mob.func_213283_Z());
    }

    // Fault: an aged body that leaves the world and comes back (as a reload does) still recovers after the delay.
    @Test
    void reloadedBodyKeepsRecovering() {
        TestGame g = new TestGame();
        MobEntity mob = g.mob(3, 64, 0);
        AgingEntityUtil.addProgress(g.world, mob, g.player.func_110124_au(), 0.3F, AgingApplyMode.CONTACT);
        mob.func_70106_y();
        g.tick(1);
        // A new entity with the same UUID and copied aging NBT stands in for a reload.
        MobEntity loaded = TestGame.MOB.func_200721_a(g.world);
        loaded.func_184221_a(mob.func_110124_au());
        loaded.getPersistentData().func_218657_a(AgingEntityUtil.NBT_KEY, mob.getPersistentData().func_74775_l(AgingEntityUtil.NBT_KEY));
        g.world.func_217376_c(loaded);
        // 260 ticks passes the 200-tick delay. Dropping from 0.3 to under 0.29 needs at least 12
        // recovery ticks.
        g.tick(260);
        assertTrue(aging(loaded) < 0.29F);
    }

    // Job 3: holding aging self adds the user's own progress each tick (1/80 per tick at rest).
    @Test
    void agingSelfHoldAddsOwnProgress() {
        TestGame g = new TestGame();
        IStandPower power = gratefulDead(g.player);
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_AGING_SELF.get(), false, ActionTarget.EMPTY));
        g.tick(10);
        assertSame(InitStands.THE_GRATEFUL_DEAD_AGING_SELF.get(), power.getHeldAction());
        // the stamina the hold costs heats the user a little, so slightly more than 10/80
        assertTrue(aging(g.player) >= 10 / 80.0F && aging(g.player) < 0.14F);
    }

    // Job 3: after a heavy punch lands, aging inject attaches to the punch and ages the entity it hit by 0.52, once.
    @Test
    void agingInjectAgesTheHeavyPunchTarget() {
        TheGratefulDeadAttackTest.Scene s = new TheGratefulDeadAttackTest.Scene();
        MobEntity other = s.g.mob(3, 64, 2);
        // Aging inject is refused until a heavy punch has landed.
        assertFalse(InitStands.THE_GRATEFUL_DEAD_AGING_INJECT.get().checkConditions(s.g.player, s.power, ActionTarget.EMPTY).isPositive());
        assertTrue(s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_HEAVY_PUNCH.get(), false, new ActionTarget(other)));
        s.g.tick(12);
        assertTrue(s.power.clickAction(InitStands.THE_GRATEFUL_DEAD_AGING_INJECT.get(), false, ActionTarget.EMPTY));
        s.g.tick(3);
        assertEquals(0.52F, aging(other), 1.0E-4);
        // Only the entity the punch hit is aged; s.held gains nothing.
        assertEquals(0.0F, aging(s.held));
    }

    // Job 4: remove self aging clears the user's own aging at once; remove all turns the aura off and clears what the user caused.
    @Test
    void removeSelfAndRemoveAllAging() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        MobEntity mob = g.mob(3, 64, 0);
        IStandPower power = gratefulDead(g.player);
        UUID user = g.player.func_110124_au();
        AgingEntityUtil.addProgress(g.world, g.player, user, 0.5F, AgingApplyMode.CONTACT);
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_REMOVE_SELF_AGING.get(), false, ActionTarget.EMPTY));
        assertEquals(0.0F, aging(g.player));

        // A random UUID makes this 0.2 aging caused by someone else.
        AgingEntityUtil.addProgress(g.world, mob, UUID.randomUUID(), 0.2F, AgingApplyMode.CONTACT);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get(), false, ActionTarget.EMPTY);
        g.tick(60);
        AgingEntityUtil.addProgress(g.world, g.player, user, 0.3F, AgingApplyMode.CONTACT);
        // 0.2 + 60/1200 = 0.25: the aura's 60 ticks on top of the foreign share.
        assertEquals(0.25F, aging(mob), 1.0E-3);
        assertTrue(power.clickAction(InitStands.THE_GRATEFUL_DEAD_REMOVE_ALL_AGING.get(), false, ActionTarget.EMPTY));
        assertFalse(TheGratefulDeadAgingAuraAction.isAuraActive(power));
        assertEquals(0.0F, aging(g.player));
        // Remove all takes back only the user's 0.05 from the mob and keeps the other source's
        // 0.2.
        assertEquals(0.2F, aging(mob), 1.0E-4);
        g.tick(20);
        // The aura is off, and no recovery comes within the 200-tick delay, so the value holds.
        assertEquals(0.2F, aging(mob), 1.0E-4);
    }

    // Fault: after remove all the client's aura highlight is the server's (off), and the next click turns both on.
    @Test
    void removeAllTurnsTheClientsAuraHighlightOff() {
        TestGame g = new TestGame();
        IStandPower power = gratefulDead(g.player);
        IStandPower clientPower = gratefulDead(g.clientPlayer); // the host syncs the stand
        TheGratefulDeadAgingAuraAction aura = InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get();
        // Each click is made on both sides, client first, like real input mirrored to the host.
        clientPower.clickAction(aura, false, ActionTarget.EMPTY);
        power.clickAction(aura, false, ActionTarget.EMPTY);
        assertTrue(aura.greenSelection(clientPower, ActionConditionResult.POSITIVE));
        clientPower.clickAction(InitStands.THE_GRATEFUL_DEAD_REMOVE_ALL_AGING.get(), false, ActionTarget.EMPTY);
        power.clickAction(InitStands.THE_GRATEFUL_DEAD_REMOVE_ALL_AGING.get(), false, ActionTarget.EMPTY);
        assertFalse(aura.greenSelection(clientPower, ActionConditionResult.POSITIVE));
        clientPower.clickAction(aura, false, ActionTarget.EMPTY);
        power.clickAction(aura, false, ActionTarget.EMPTY);
        assertTrue(aura.greenSelection(clientPower, ActionConditionResult.POSITIVE));
        assertTrue(TheGratefulDeadAgingAuraAction.isAuraActive(power));
    }

    // Job 5: what the mixins read: skill stamina up to 2.5x, Hamon down to 0.25x, stand locked past 0.85 (Sex Pistols excepted),
    // and vegetation the aura withers softened (lower hardness factor); other blocks untouched.
    @Test
    void agingEffectsReadByTheMixins() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        IStandPower power = gratefulDead(g.player);
        UUID other = UUID.randomUUID();
        AgingEntityUtil.addProgress(g.world, g.player, other, 0.5F, AgingApplyMode.AURA);
        // At 0.5 aging, cost 100 becomes 175 (halfway from 1x to 2.5x) and Hamon is 0.625 (halfway
        // from 1x to 0.25x).
        assertEquals(175.0F, AgingEntityUtil.applySkillStaminaCost(g.player, 100.0F), 1.0E-3);
        assertEquals(0.625F, AgingEntityUtil.getHamonEfficiency(g.player), 1.0E-4);
        assertFalse(AgingEntityUtil.cannotUseStand(g.player));
        // 0.9 total is past 0.85, so the stand is locked.
        AgingEntityUtil.addProgress(g.world, g.player, other, 0.4F, AgingApplyMode.AURA);
        assertTrue(AgingEntityUtil.cannotUseStand(g.player));
        assertFalse(AgingEntityUtil.isSexPistolsPower(power));
        power.givePower(InitStands.STAND_SEX_PISTOLS.get());
        assertTrue(AgingEntityUtil.isSexPistolsPower(power));

        // A separate game keeps the block check free of the first game's aging.
        TestGame h = new TestGame();
        h.player.func_70107_b(0, 64, 0);
        // A custom block of that material with hardness 0.2 for the vegetation check.
        Block leaves = new Block(AbstractBlock.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F));
        BlockPos plant = new BlockPos(2, 64, 0);
        BlockPos stone = new BlockPos(3, 64, 0);
        h.world.func_180501_a(plant, leaves.func_176223_P(), 3);
        h.world.func_180501_a(stone, Blocks.field_150348_b.func_176223_P(), 3);
        gratefulDead(h.player).clickAction(InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get(), false, ActionTarget.EMPTY);
        h.tick(40);
        // Expected factor: 1 - 0.7 * 0.2 = 0.86.
        assertEquals(1.0F - 0.7F * 0.2F, AgingBlockTracker.getVegetationHardnessMultiplier(h.world.func_180495_p(plant), h.world, plant), 1.0E-4);
        // Stone is not vegetation and keeps exactly 1.
        assertEquals(1.0F, AgingBlockTracker.getVegetationHardnessMultiplier(h.world.func_180495_p(stone), h.world, stone));
    }
}
