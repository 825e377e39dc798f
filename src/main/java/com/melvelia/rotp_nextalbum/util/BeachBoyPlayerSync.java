/*
 * Sends a player's client their current server position in one position packet, with both rotation
 * axes flagged relative and given zero, so the client keeps its view direction. A null player, or
 * one without a connection, is skipped, and two entity flags are set before the send.
 */
package com.melvelia.rotp_nextalbum.util;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SPlayerPositionLookPacket;

public final class BeachBoyPlayerSync {
   private static final Set<SPlayerPositionLookPacket.Flags> KEEP_LOOK = EnumSet.of(SPlayerPositionLookPacket.Flags.X_ROT, SPlayerPositionLookPacket.Flags.Y_ROT);
   private static final int NO_AWAIT_TELEPORT_ID = Integer.MIN_VALUE;

   private BeachBoyPlayerSync() {
   }

   public static void sendPositionKeepLook(ServerPlayerEntity player) {
      if (player != null && player.field_71135_a != null) {
         player.field_70133_I = true;
         player.field_70160_al = true;
         player.field_71135_a
            .func_147359_a(
               new SPlayerPositionLookPacket(
                  player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), 0.0F, 0.0F, KEEP_LOOK, NO_AWAIT_TELEPORT_ID
               )
            );
      }
   }
}
