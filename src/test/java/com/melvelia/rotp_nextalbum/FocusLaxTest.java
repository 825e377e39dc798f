/*
 * Checks how the Focus and LAX effects change a player's stamina regen and a summoned stand's
 * durability and precision. It also checks how Focus stacks its duration through tiers up to a
 * cap, and when an expiring Focus is followed by LAX. Each test builds its own TestGame, so
 * effects and stand state never carry over between tests. Values set through CigaretteFocusUtil
 * are read only after a tick, or right after an effect is removed.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.init.ModEntityAttributes;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.init.InitEffects;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.CigaretteFocusUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;

public class FocusLaxTest {

    /**
     * Reads the attribute's current value, so modifiers from Focus or LAX are included; true picks
     * STAND_DURABILITY and false picks STAND_PRECISION.
     */
    private static double stat(LivingEntity e, boolean durability) {
        return e.func_233637_b_(durability ? ModEntityAttributes.STAND_DURABILITY.get() : ModEntityAttributes.STAND_PRECISION.get());
    }

    /**
     * Returns null when the player has no LAX, which the null assertions rely on.
     */
    private static EffectInstance lax(TestGame g) {
        return g.player.func_70660_b(InitEffects.LAX.get());
    }

    // Job 3: Focus level 3 lifts stamina regen by 45% and the manifested stand's durability and precision by 30%; its end turns into LAX (-30%, regen 0.55), LAX's end clears it.
    @Test
    void focusAndLaxScaleStandStats() {
        TestGame g = new TestGame();
        IStandPower power = IStandPower.getStandPowerOptional(g.player).orElse(null);
        power.givePower(InitStands.STAND_THE_GRATEFUL_DEAD.get());
        // Focus is added before the stand is summoned, and the stat checks come only after one
        // tick.
        CigaretteFocusUtil.addFocus(g.player, CigaretteFocusUtil.FOCUS_TIER3_TICKS);
        power.getType().summon(g.player, power, true);
        StandEntity stand = (StandEntity) power.getStandManifestation();
        // The base values 10 and 5 make the factors easy to read: 10 * 1.30 = 13 and 5 * 1.30 =
        // 6.5 under Focus, and 10 * 0.70 = 7 under LAX.
        stand.func_110148_a(ModEntityAttributes.STAND_DURABILITY.get()).func_111128_a(10.0D);
        stand.func_110148_a(ModEntityAttributes.STAND_PRECISION.get()).func_111128_a(5.0D);
        g.tick(1);
        assertEquals(1.45F, CigaretteFocusUtil.getStaminaRegenMultiplier(g.player), 1e-5F);
        assertEquals(13.0D, stat(stand, true), 1e-6);
        assertEquals(6.5D, stat(stand, false), 1e-6);

        // Removing Focus is the step that brings in LAX; the LAX takes the Focus duration
        // FOCUS_TIER3_TICKS and has amplifier 2.
        g.player.func_195063_d(InitEffects.FOCUS.get());
        assertEquals(CigaretteFocusUtil.FOCUS_TIER3_TICKS, lax(g).func_76459_b());
        assertEquals(2, lax(g).func_76458_c());
        assertEquals(0.55F, CigaretteFocusUtil.getStaminaRegenMultiplier(g.player), 1e-5F);
        assertEquals(7.0D, stat(stand, true), 1e-6);

        // Clearing LAX puts regen back to 1.0 and both stats back to their base values, so no
        // modifier is left behind.
        g.player.func_195063_d(InitEffects.LAX.get());
        assertEquals(1.0F, CigaretteFocusUtil.getStaminaRegenMultiplier(g.player), 1e-5F);
        assertEquals(10.0D, stat(stand, true), 1e-6);
        assertEquals(5.0D, stat(stand, false), 1e-6);
    }

    // Rules: Focus stacks its length (tiers at 2 and 5 minutes, cap 10 minutes), replaces LAX, and a re-apply never turns into LAX.
    @Test
    void focusStacksTiersAndCap() {
        TestGame g = new TestGame();
        // LAX is given first so the following addFocus can show that Focus removes it.
        g.player.func_195064_c(new EffectInstance(InitEffects.LAX.get(), 1000, 1));
        CigaretteFocusUtil.addFocus(g.player, 1000);
        assertNull(lax(g), "Focus replaces LAX");
        // Each row is {added ticks, expected duration, expected amplifier}. 1000 + 1400 = 2400
        // passes the 2-minute tier (amplifier 1). 2400 + 3600 = 6000 reaches the 5-minute tier
        // (amplifier 2). 6000 + 9000 = 15000 is cut to the 12000-tick cap and stays at amplifier
        // 2.
        int[][] steps = {{1400, 2400, 1}, {3600, 6000, 2}, {9000, 12000, 2}};
        for (int[] s : steps) {
            CigaretteFocusUtil.addFocus(g.player, s[0]);
            EffectInstance focus = g.player.func_70660_b(InitEffects.FOCUS.get());
            assertEquals(s[1], focus.func_76459_b());
            assertEquals(s[2], focus.func_76458_c());
            assertNull(lax(g), "no LAX on re-apply");
        }
        // The factor is scaled by 10 and rounded to avoid float noise; 3 means a factor of about
        // 0.3, matching the 30% stat bonus.
        assertEquals(3, Math.round(CigaretteFocusUtil.getStandStatFactor(g.player) * 10));
    }

    // Rules: Focus running out turns into LAX only from 30 s of stacked Focus; LAX's penalty to regen stops at 0.4.
    @Test
    void expiryToLaxThresholdAndFloor() {
        TestGame g = new TestGame();
        // One tick below MIN_LAX_FOCUS_TICKS; ticking that many ticks lets it run out, and the
        // Focus was too short to be followed by LAX.
        CigaretteFocusUtil.addFocus(g.player, CigaretteFocusUtil.MIN_LAX_FOCUS_TICKS - 1);
        g.tick(CigaretteFocusUtil.MIN_LAX_FOCUS_TICKS);
        assertNull(g.player.func_70660_b(InitEffects.FOCUS.get()));
        assertNull(lax(g), "too short for LAX");

        // Exactly MIN_LAX_FOCUS_TICKS is long enough, and the LAX that follows lasts as long as
        // the Focus did.
        CigaretteFocusUtil.addFocus(g.player, CigaretteFocusUtil.MIN_LAX_FOCUS_TICKS);
        g.tick(CigaretteFocusUtil.MIN_LAX_FOCUS_TICKS);
        assertNull(g.player.func_70660_b(InitEffects.FOCUS.get()));
        assertEquals(CigaretteFocusUtil.MIN_LAX_FOCUS_TICKS, lax(g).func_76459_b());
        assertEquals(0.85F, CigaretteFocusUtil.getStaminaRegenMultiplier(g.player), 1e-5F);

        // The earlier LAX is removed first, so the amplifier-5 instance stands alone.
        g.player.func_195063_d(InitEffects.LAX.get());
        g.player.func_195064_c(new EffectInstance(InitEffects.LAX.get(), 100, 5));
        // Amplifier 5 shows the floor: regen is held at 0.4 instead of dropping further.
        assertEquals(0.4F, CigaretteFocusUtil.getStaminaRegenMultiplier(g.player), 1e-5F);
    }
}
