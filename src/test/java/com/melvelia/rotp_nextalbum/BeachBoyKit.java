package com.melvelia.rotp_nextalbum;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.util.BeachBoySettings;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;

/** Shared set-up for the Beach Boy tests: a host mob, a summoned Beach Boy, a cast. */
final class BeachBoyKit {

    private BeachBoyKit() {}


    /** Gives the player Beach Boy, summons it, runs two ticks (the stand hands out the rod), sets the line length. */
    static IStandPower summon(TestGame g, float lineLength) {
        return summon(g, g.player, lineLength);
    }

    static IStandPower summon(TestGame g, PlayerEntity user, float lineLength) {
        // Precondition: the user must carry the stand power capability; without it power is null
        // and givePower throws.
        user.func_70107_b(0, 64, 0);
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse((IStandPower) null);
        power.givePower(InitStands.STAND_BEACH_BOY.get());
        power.getType().summon(user, power, false);
        // The line length is set only after these two ticks, and one more tick runs before the
        // power is returned.
        g.tick(2);
        BeachBoySettings.setMaxLength(user, lineLength);
        g.tick(1);
        return power;
    }

    /** Draws the rod for the given ticks and releases it; returns the cast hook. */
    static BeachBoyHookEntity cast(TestGame g, int drawTicks) {
        return cast(g, g.player, drawTicks);
    }

    static BeachBoyHookEntity cast(TestGame g, PlayerEntity user, int drawTicks) {
        user.func_184614_ca().func_77973_b().func_77659_a(g.world, user, Hand.MAIN_HAND);
        // A drawTicks of 0 is a tap. In the rod test, 20 ticks casts at about 3.7 speed and 0
        // ticks at about 1.15.
        g.tick(drawTicks);
        user.func_184597_cx();
        // This can be null when nothing was cast, as when the stand is not summoned.
        return BeachBoyStandUtil.findHook(user);
    }

    /** Casts at a mob straight ahead and ticks until it is hooked. */
    static BeachBoyHookEntity hookMob(TestGame g, MobEntity mob) {
        return hookMob(g, g.player, mob);
    }

    static BeachBoyHookEntity hookMob(TestGame g, PlayerEntity user, MobEntity mob) {
        // 20 ticks is the full draw used for the fast cast in the rod test.
        BeachBoyHookEntity hook = cast(g, user, 20);
        // Gives up after 10 ticks, so the returned hook may still not hold the mob and callers
        // must check.
        for (int i = 0; i < 10 && hook.getHookedEntity() != mob; i++) {
            g.tick(1);
        }
        return hook;
    }
}
