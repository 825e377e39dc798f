/*
 * Plays the Beach Boy reel-back sound on the client and avoids restarting it while the same hook
 * is still being reeled. tick is called with the current hook and counts down the short scroll
 * window that notifyReelIn opens. It starts a looping, stoppable sound when the hook is retracting
 * or inside that window. The sound's stop predicate re-checks the same condition, and
 * playingHookId is cleared once tick sees it gone, so a later reel starts the sound again.
 */
package com.melvelia.rotp_nextalbum.client;

import com.github.standobyte.jojo.client.sound.ClientTickingSoundsHelper;
import com.github.standobyte.jojo.power.impl.stand.StandUtil;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.init.InitSounds;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

/**
 * 客户端 Beach Boy 钩子收线音效管理器。
 *
 * <p>该类只负责声音选择与播放。
 */
public final class BeachBoyClientReelSound {
    /**
     * Id of the hook whose reel sound was last started; -1 means none.
     */
    private static int playingHookId = -1;
    /**
     * Ticks left in the scroll-reel window; notifyReelIn sets it to 8 and each tick call lowers it
     * by one, so one scroll keeps shouldPlay true for about 8 ticks.
     */
    private static int scrollReelTicks;

    private BeachBoyClientReelSound() {}

    public static void notifyReelIn() {
        scrollReelTicks = 8;
    }

    public static boolean isScrollReeling() {
        return scrollReelTicks > 0;
    }

    public static void tick(BeachBoyHookEntity hook) {
        Minecraft mc = Minecraft.func_71410_x();
        PlayerEntity player = mc.field_71439_g;
        // The countdown runs before the early return, so the window still expires while there is
        // no hook or player.
        if (scrollReelTicks > 0) {
            scrollReelTicks--;
        }
        if (hook == null || player == null || !StandUtil.playerCanHearStands(player)) {
            return;
        }

        if (shouldPlay(hook) && hook.func_70089_S()) {
            // The sound is already running for this hook; starting it again would stack a second
            // loop.
            if (playingHookId == hook.func_145782_y()) {
                return;
            }
            playingHookId = hook.func_145782_y();
            Entity source = sourceEntity(hook);
            // The last argument decides when the loop stops; it repeats shouldPlay plus the alive
            // check, so the sound ends with the reeling.
            ClientTickingSoundsHelper.playStoppableEntitySound(source, InitSounds.BEACH_BOY_REEL_BACK.get(),
                    1.0F, 1.0F, true, entity -> stillReeling(hook));
        }
        else if (playingHookId == hook.func_145782_y()) {
            // Reset so the next reel of the same hook starts a fresh sound.
            playingHookId = -1;
        }
    }

    private static boolean shouldPlay(BeachBoyHookEntity hook) {
        return hook.isRetracting() || scrollReelTicks > 0;
    }

    private static boolean stillReeling(BeachBoyHookEntity hook) {
        return hook != null && hook.func_70089_S() && (hook.isRetracting() || scrollReelTicks > 0);
    }

    /**
     * The sound comes from the owner's Beach Boy stand when it is alive, otherwise from the hook
     * itself.
     */
    private static Entity sourceEntity(BeachBoyHookEntity hook) {
        Entity owner = hook.func_234616_v_();
        if (owner instanceof LivingEntity) {
            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand((LivingEntity) owner);
            if (stand != null && stand.func_70089_S()) {
                return stand;
            }
        }
        return hook;
    }
}
