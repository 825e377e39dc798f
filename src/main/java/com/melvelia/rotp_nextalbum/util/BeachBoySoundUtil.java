package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.mod.JojoModUtil;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.init.InitSounds;
import com.melvelia.rotp_nextalbum.init.InitStands;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.SoundEvent;

/**
 * Central API surface for BEACH BOY's voice lines.
 */
public final class BeachBoySoundUtil {
    private BeachBoySoundUtil() {}

    // -----------------------------------------------------------------------
    // Hooks - each picks the right SoundEvent and routes through
    // JojoModUtil.sayVoiceLine.
    // -----------------------------------------------------------------------

    /** Fired when a fish hook has actually attached to a living target. */
    public static void sayGetMob(@Nullable Entity owner) {
        sayVoice(owner, InitSounds.PESCI_GET_MOB.get());
    }

    /** Fired when the line starts reeling in a hooked target. */
    public static void sayReelIn(@Nullable Entity owner) {
        sayVoice(owner, InitSounds.PESCI_REEL_IN.get());
    }

    /** Fired when a previously-embedded living target is lost by the hook. */
    public static void sayLostTarget(@Nullable Entity owner) {
        sayVoice(owner, InitSounds.PESCI_LOST_TARGET.get());
    }

    /** Plays the "kill you" voice line for the owner. */
    public static void sayKillYou(@Nullable Entity owner) {
        sayVoice(owner, InitSounds.PESCI_KILL_YOU.get());
    }

    /** Plays the "brother" voice line for the owner. */
    public static void sayBrother(@Nullable Entity owner) {
        sayVoice(owner, InitSounds.PESCI_BROTHER.get());
    }

    /**
     * Returns true if the entity has THE GRATEFUL DEAD stand.
     */
    public static boolean isGratefulDeadUser(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        return IStandPower.getStandPowerOptional(entity)
                .map(power -> power.hasPower()
                        && power.getType() == InitStands.STAND_THE_GRATEFUL_DEAD.get())
                .orElse(false);
    }

    /**
     * Hook callback: the line has just attached to a living target on
     * the server.
     */
    public static void onHookedLiving(BeachBoyHookEntity hook, Entity target) {
        // Voice lines are only triggered on the logical server; on the client this callback does
        // nothing.
        if (hook == null || hook.field_70170_p.field_72995_K) return;
        // Skip if target is not a living, alive entity.
        if (!(target instanceof LivingEntity) || !target.func_70089_S()) return;
        // The owner is whatever the hook reports as its shooter, and may be null or non-living, in
        // which case sayVoice stays silent.
        sayGetMob(hook.func_234616_v_());
    }

    /**
     * Reel callback: the line is starting to retract toward an embedded
     * mob. The voice line plays only once per hook.
     */
    public static void onStartRetract(BeachBoyHookEntity hook) {
        if (hook == null || hook.field_70170_p.field_72995_K) return;
        // The flag is checked before any target test so a second retract on the same hook never
        // replays the line.
        if (hook.wasReelVoicePlayed()) return;

        Entity hooked = hook.getHookedEntity();
        if (!(hooked instanceof LivingEntity) || !hooked.func_70089_S()) return;
        // The flag is set only after the target passes the living and alive checks, so a retract
        // toward a dead or non-living target leaves it unset and a later retract can still play
        // the line.
        hook.markReelVoicePlayed();
        sayReelIn(hook.func_234616_v_());
    }

    /**
     * "Lost the target" callback: the embedded mob is no longer hooked.
     * Stays quiet when the previous target is not alive.
     */
    public static void onLostEmbeddedTarget(BeachBoyHookEntity hook, Entity previous) {
        if (hook == null || hook.field_70170_p.field_72995_K) return;
        // A target that died in the same step it was released counts as not lost, so no line plays
        // for kills.
        if (!(previous instanceof LivingEntity) || !previous.func_70089_S()) return;
        sayLostTarget(hook.func_234616_v_());
    }

    // -----------------------------------------------------------------------
    // Internals.
    // -----------------------------------------------------------------------

    private static void sayVoice(@Nullable Entity owner, SoundEvent sound) {
        // A null or non-living owner, or a sound that resolved to null, drops the line without
        // error.
        if (!(owner instanceof LivingEntity) || sound == null) {
            return;
        }
        JojoModUtil.sayVoiceLine((LivingEntity) owner, sound);
    }
}
