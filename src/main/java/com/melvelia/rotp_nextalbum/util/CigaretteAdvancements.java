/*
 * Grants one of two advancements by completing a single named criterion on the player's
 * advancement progress. Each public method passes the advancement id and a criterion name that
 * matches its path.
 */
package com.melvelia.rotp_nextalbum.util;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementManager;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;

/**
 * Grants the cigarette advancements by completing their criteria.
 */
public final class CigaretteAdvancements {
    /** Five cigarettes in mouth at once. */
    public static final ResourceLocation JOTARO_TRICK = new ResourceLocation("rotp_nextalbum", "jotaro_trick");
    /**
     * Advancement for the smoked-the-world event, completed through its criterion of the same
     * name.
     */
    public static final ResourceLocation SMOKED_THE_WORLD = new ResourceLocation("rotp_nextalbum", "smoked_the_world");

    private CigaretteAdvancements() {
    }

    public static void awardFiveInMouth(ServerPlayerEntity player) {
        award(player, JOTARO_TRICK, "jotaro_trick");
    }

    public static void awardSmokedTheWorld(ServerPlayerEntity player) {
        award(player, SMOKED_THE_WORLD, "smoked_the_world");
    }

    private static void award(ServerPlayerEntity player, ResourceLocation id, String criterion) {
        // Returns quietly with no player or no server, so callers need no checks of their own.
        if (player == null || player.func_184102_h() == null) {
            return;
        }
        AdvancementManager manager = player.func_184102_h().func_191949_aK();
        Advancement advancement = manager.func_192778_a(id);
        // An id missing from the manager's loaded advancements is skipped without error.
        if (advancement != null) {
            player.func_192039_O().func_192750_a(advancement, criterion);
        }
    }
}
