package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * The removing half of The Grateful Dead's aging: turning the aura off and undoing a player's
 * aging, shared by the remove actions.
 */
public final class TheGratefulDeadRemoveAgingAction {

    private TheGratefulDeadRemoveAgingAction() {
    }

    /** Turns the user's aging aura off; a missing power or user does nothing. */
    public static void removeAgingAura(@Nullable IStandPower power) {
        if (power == null || power.getUser() == null) {
            return;
        }
        TheGratefulDeadAgingAuraAction.setAuraActive(power.getUser(), false);
    }

    /**
     * Clears the player's own aging and, on every body the server knows, the aging this player
     * caused.
     */
    public static void clearAgingForPlayer(ServerPlayerEntity player) {
        if (player == null) {
            return;
        }
        // The player's own aging goes first, then what it caused on other bodies, keyed by the
        // same id the aura passes to addProgress.
        AgingEntityUtil.clearProgressImmediately(player);
        AgingEntityUtil.clearProgressFrom(player.func_110124_au());
    }
}
