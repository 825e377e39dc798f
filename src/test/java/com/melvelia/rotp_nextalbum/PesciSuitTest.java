/*
 * Checks how a full Pesci suit ties a stand's stats to resolve, and how seeing a downed player
 * adds resolve. The helpers give stand powers, equip the three pieces, and create a second player
 * downed through ResolveDownedUtil. The tests then tick the TestGame and read several results: the
 * stand's attribute modifier, PesciSuitUtil's multiplier and decay flag, the NBT_WATCHED and
 * NBT_HAD_MODS player data, and the PESCI_BROTHER sounds the world recorded. Suit effects that
 * depend on ticking are asserted only after g.tick.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.UUID;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.init.ModStatusEffects;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.ResolveCounter;
import com.github.standobyte.jojo.power.impl.stand.type.StandType;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.init.InitSounds;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.PesciSuitUtil;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;

import org.junit.jupiter.api.Test;

public class PesciSuitTest {
    /**
     * Id of the attack-damage modifier the suit puts on the stand; looking it up by id separates
     * it from any other modifier.
     */
    private static final UUID DAMAGE_MOD = UUID.fromString("a11e4c90-2b7d-4f31-9c88-6d0a1b2e3f40");

    /**
     * Expects the player to carry the stand power capability; orElse(null) would otherwise leave
     * power null before givePower.
     */
    static IStandPower stand(ServerPlayerEntity player, StandType<?> type) {
        IStandPower power = IStandPower.getStandPowerOptional(player).orElse((IStandPower) null);
        power.givePower(type);
        return power;
    }

    /**
     * Chest, legs and feet together make the full set these tests rely on.
     */
    static void wearPesci(ServerPlayerEntity player) {
        player.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(InitItems.PESCI_SUIT_CLOTH.get()));
        player.func_184201_a(EquipmentSlotType.LEGS, new ItemStack(InitItems.PESCI_SUIT_PANTS.get()));
        player.func_184201_a(EquipmentSlotType.FEET, new ItemStack(InitItems.PESCI_SUIT_BOOTS.get()));
    }

    // A Grateful Dead user downed by a fatal hit, next to the first player.
    static ServerPlayerEntity downedPlayer(TestGame g, String name, double x) {
        ServerPlayerEntity other = new ServerPlayerEntity(g.world, name);
        other.func_70107_b(x, 0, 0);
        g.world.func_217376_c(other);
        g.server.func_184103_al().addPlayer(other);
        IStandPower power = stand(other, InitStands.STAND_THE_GRATEFUL_DEAD.get());
        // Resolve level 2 plus the long RESOLVE effect let the 1000-damage hit down the player
        // instead of killing it.
        power.setResolveLevel(2);
        other.func_195064_c(new EffectInstance(ModStatusEffects.RESOLVE.get(), 100000));
        other.func_70097_a(DamageSource.field_76367_g, 1000.0F);
        assertTrue(ResolveDownedUtil.isDowned(other));
        return other;
    }

    /**
     * Counts how many times the brother sound was played in this world.
     */
    static long brotherLines(TestGame g) {
        return Collections.frequency(g.world.getHostPlayedSounds(), InitSounds.PESCI_BROTHER.get());
    }

    // Job 1: the full set puts the resolve-tied multiplier on the summoned stand's stats; a partial set removes it.
    @Test
    void fullSetScalesStandStatsByResolve() {
        TestGame g = new TestGame();
        IStandPower power = stand(g.player, InitStands.STAND_BEACH_BOY.get());
        power.getType().summon(g.player, power, false);
        StandEntity stand = (StandEntity) power.getStandManifestation();
        // Resolve is filled before the suit goes on, so the first tick applies the full-resolve
        // multiplier.
        power.getResolveCounter().setResolveValue(ResolveCounter.MAX_RESOLVE);
        wearPesci(g.player);
        g.tick(1);
        AttributeModifier mod = stand.func_110148_a(Attributes.field_233823_f_).func_111127_a(DAMAGE_MOD);
        float ratio = power.getResolveCounter().getResolveValue() / ResolveCounter.MAX_RESOLVE;
        // The modifier holds the multiplier minus one: at full resolve 0.80 + 0.70 * 1.0 - 1.0 =
        // 0.50, which the next check bounds from below.
        assertEquals(0.80 + 0.70 * ratio - 1.0, mod.func_111164_d(), 0.01);
        assertTrue(mod.func_111164_d() > 0.45);

        // Removing the boots breaks the set; one tick later the modifier is gone and NBT_HAD_MODS
        // is false.
        g.player.func_184201_a(EquipmentSlotType.FEET, ItemStack.field_190927_a);
        g.tick(1);
        assertNull(stand.func_110148_a(Attributes.field_233823_f_).func_111127_a(DAMAGE_MOD));
        assertFalse(g.player.getPersistentData().func_74767_n(PesciSuitUtil.NBT_HAD_MODS));
    }

    // Rule: empty resolve gives 0.80, half 1.15, full 1.50; no stand power 0.80; a partial set 1.0.
    @Test
    void multiplierFollowsResolveAndSet() {
        TestGame g = new TestGame();
        wearPesci(g.player);
        // With the set on but no stand power yet, the multiplier is the empty-resolve 0.80.
        assertEquals(0.80F, PesciSuitUtil.getStandStatMultiplier(g.player), 1e-5F);
        IStandPower power = stand(g.player, InitStands.STAND_BEACH_BOY.get());
        power.getResolveCounter().setResolveValue(0);
        assertEquals(0.80F, PesciSuitUtil.getStandStatMultiplier(g.player), 1e-5F);
        power.getResolveCounter().setResolveValue(ResolveCounter.MAX_RESOLVE / 2);
        // Half resolve gives 0.80 + 0.70 * 0.5 = 1.15; full resolve gives 0.80 + 0.70 = 1.50.
        assertEquals(1.15F, PesciSuitUtil.getStandStatMultiplier(g.player), 1e-5F);
        power.getResolveCounter().setResolveValue(ResolveCounter.MAX_RESOLVE);
        assertEquals(1.50F, PesciSuitUtil.getStandStatMultiplier(g.player), 1e-5F);
        g.player.func_184201_a(EquipmentSlotType.LEGS, ItemStack.field_190927_a);
        // Without the pants the set is partial, and the multiplier is a neutral 1.0 whatever the
        // resolve.
        assertEquals(1.0F, PesciSuitUtil.getStandStatMultiplier(g.player), 1e-5F);
    }

    // Job 1: seeing a downed player adds resolve, records the watch (decay halved while it stays downed), Beach Boy says "brother" once.
    @Test
    void downedPlayerNearbyGivesWillAndHalvesDecay() {
        TestGame g = new TestGame();
        IStandPower power = stand(g.player, InitStands.STAND_BEACH_BOY.get());
        wearPesci(g.player);
        ServerPlayerEntity other = downedPlayer(g, "Downed", 3);
        // Before any tick the downed player has not been noticed yet.
        assertFalse(PesciSuitUtil.shouldHalveResolveDecay(g.player));

        g.tick(1);
        assertTrue(power.getResolveCounter().getResolveValue() > 0);
        assertTrue(PesciSuitUtil.shouldHalveResolveDecay(g.player));
        // NBT_WATCHED holds the UUID of the downed player being watched.
        assertEquals(other.func_110124_au(), g.player.getPersistentData().func_186857_a(PesciSuitUtil.NBT_WATCHED));
        assertEquals(1, brotherLines(g));
        // More ticks while the watch holds do not repeat the line.
        g.tick(3);
        assertEquals(1, brotherLines(g));

        // Out of sight the watch stays while the player stays downed; once revived it ends.
        other.func_70107_b(40, 0, 0);
        // At x 40 the downed player is far out of range, yet the watch still halves decay.
        g.tick(1);
        assertTrue(PesciSuitUtil.shouldHalveResolveDecay(g.player));
        ResolveDownedUtil.revive(other);
        // Reviving ends the halving at once, without another tick.
        assertFalse(PesciSuitUtil.shouldHalveResolveDecay(g.player));
    }

    // Rules: no will without the full set or out of range; a non-Beach Boy user gains resolve but hears no line.
    @Test
    void willNeedsFullSetRangeAndBeachBoyForLine() {
        TestGame g = new TestGame();
        IStandPower power = stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get());
        // Only the chest piece is worn, so the set is partial and nothing is recorded.
        g.player.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(InitItems.PESCI_SUIT_CLOTH.get()));
        ServerPlayerEntity other = downedPlayer(g, "Downed", 3);
        long linesBefore = brotherLines(g);
        g.tick(1);
        assertFalse(g.player.getPersistentData().func_186855_b(PesciSuitUtil.NBT_WATCHED));
        // Resolve stays at zero, so no will is gained without the full set.
        assertEquals(0, power.getResolveCounter().getResolveValue(), 1e-5F);

        wearPesci(g.player);
        // At 17.5 blocks the downed player is out of range; at 3 blocks it is in range.
        other.func_70107_b(17.5, 0, 0);
        g.tick(1);
        assertFalse(g.player.getPersistentData().func_186855_b(PesciSuitUtil.NBT_WATCHED));

        other.func_70107_b(3, 0, 0);
        g.tick(1);
        assertTrue(PesciSuitUtil.shouldHalveResolveDecay(g.player));
        assertTrue(power.getResolveCounter().getResolveValue() > 0);
        // The stand is Grateful Dead, not Beach Boy, so the line count is unchanged even though
        // resolve rose.
        assertEquals(linesBefore, brotherLines(g));
    }
}
