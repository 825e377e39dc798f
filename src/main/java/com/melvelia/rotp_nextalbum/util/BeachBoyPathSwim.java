/*
 * Keeps a living entity in the swimming pose until a game-time deadline; keep() re-asserts the
 * pose, and clear() or an expired deadline ends it. On the server, starting or extending the pose
 * sends the remaining ticks to tracking clients, and applyFromPacket rebuilds the matching
 * client-side deadline. Clearing resets the pose only when neither the forced-swim NBT flag nor an
 * ungrabbed COLLAPSE effect still needs it.
 */
package com.melvelia.rotp_nextalbum.util;

import com.melvelia.rotp_nextalbum.init.InitEffects;
import com.melvelia.rotp_nextalbum.network.BeachBoySwimPosePacket;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Forces the swimming pose on entities until a game-time deadline, tracked per UUID in static maps,
 * one for each side, so the client thread and the server thread never share one.
 */
public final class BeachBoyPathSwim {
   private static final Map<UUID, Long> ACTIVE_UNTIL = new HashMap<>();
   private static final Map<UUID, Long> CLIENT_ACTIVE_UNTIL = new HashMap<>();
   /**
    * Deadline the client was last sent per entity (0 after a stop), used to stop resending packets
    * that only count down toward it.
    */
   private static final Map<UUID, Long> LAST_SENT_UNTIL = new HashMap<>();

   private BeachBoyPathSwim() {
   }

   public static boolean isActive(LivingEntity living) {
      return living != null && activeUntil(living).containsKey(living.func_110124_au());
   }

   private static Map<UUID, Long> activeUntil(LivingEntity living) {
      return living.field_70170_p.field_72995_K ? CLIENT_ACTIVE_UNTIL : ACTIVE_UNTIL;
   }

   /**
    * A true flag sets the deadline only two ticks ahead, so the pose lasts only while this keeps
    * being called; false clears it.
    */
   public static void set(Entity entity, boolean swim) {
      if (entity instanceof LivingEntity) {
         LivingEntity living = (LivingEntity)entity;
         if (swim) {
            activeUntil(living).put(living.func_110124_au(), living.field_70170_p.func_82737_E() + 2L);
            apply(living);
         } else {
            clear(living);
         }
      }
   }

   /**
    * Works like set(true) but with a caller-chosen duration of at least 2 ticks: ticks 40 at game
    * time 1000 holds until 1040.
    */
   public static void slam(LivingEntity living, int ticks) {
      if (living != null) {
         activeUntil(living).put(living.func_110124_au(), living.field_70170_p.func_82737_E() + Math.max(2, ticks));
         apply(living);
      }
   }

   /**
    * Does nothing for entities without an entry; past the deadline it clears, otherwise it
    * reapplies the pose without sending anything.
    */
   public static void keep(LivingEntity living) {
      if (living != null) {
         Long until = activeUntil(living).get(living.func_110124_au());
         if (until != null) {
            if (living.field_70170_p.func_82737_E() > until) {
               clear(living);
            } else {
               applyPoseOnly(living);
            }
         }
      }
   }

   public static void clear(LivingEntity living) {
      if (living != null) {
         boolean had = activeUntil(living).remove(living.func_110124_au()) != null;
         if (!living.field_70170_p.field_72995_K) {
            LAST_SENT_UNTIL.remove(living.func_110124_au());
         }
         // The forced-pose check lets clear() also undo a player's SWIMMING pose that has no entry
         // in this side's map.
         if (had || living instanceof PlayerEntity && ((PlayerEntity)living).getForcedPose() == Pose.SWIMMING) {
            if (!living.field_70170_p.field_72995_K) {
               // A remaining count of 0 tells clients to drop their entry.
               sync(living, 0);
            }

            if (!otherSystemsForceSwim(living)) {
               clearPoseOnly(living);
            }
         }
      }
   }

   public static void applyFromPacket(Entity entity, int remainingTicks) {
      if (entity instanceof LivingEntity) {
         LivingEntity living = (LivingEntity)entity;
         if (remainingTicks <= 0) {
            activeUntil(living).remove(living.func_110124_au());
            if (!otherSystemsForceSwim(living)) {
               clearPoseOnly(living);
            }
         } else {
            // Counts of 20 or more become a local deadline, so 60 at game time 500 gives 560;
            // shorter counts are held until a stop packet arrives.
            long until = remainingTicks >= 20 ? living.field_70170_p.func_82737_E() + remainingTicks : Long.MAX_VALUE / 4;
            activeUntil(living).put(living.func_110124_au(), until);
            applyPoseOnly(living);
         }
      }
   }

   private static void apply(LivingEntity living) {
      applyPoseOnly(living);
      if (!living.field_70170_p.field_72995_K) {
         sync(living, remainingTicks(living));
      }
   }

   /**
    * Never below 1 while an entry exists, so a live pose is never synced as a stop; 0 only when
    * there is no entry.
    */
   private static int remainingTicks(LivingEntity living) {
      Long until = activeUntil(living).get(living.func_110124_au());
      if (until == null) {
         return 0;
      } else {
         return (int)Math.max(1L, until - living.field_70170_p.func_82737_E());
      }
   }

   private static void sync(LivingEntity living, int remainingTicks) {
      if (!living.field_70170_p.field_72995_K && living.field_70170_p instanceof ServerWorld) {
         Long last = LAST_SENT_UNTIL.get(living.func_110124_au());
         long until = living.field_70170_p.func_82737_E() + remainingTicks;
         // Sends on first use, on stop, after a stop, or when the deadline passes the one the
         // client holds; a count that only shrinks toward it is not resent. Under 20 ticks the
         // client holds no deadline (see applyFromPacket).
         if (last == null || remainingTicks <= 0 || last <= 0 || until > last) {
            // Stores 0 after a stop. For counts under 20 it stores Long.MAX_VALUE, which no later
            // deadline exceeds, so repeated two-tick refreshes from set(true) send one packet
            // until the next stop.
            LAST_SENT_UNTIL.put(living.func_110124_au(), remainingTicks <= 0 ? 0L : remainingTicks >= 20 ? until : Long.MAX_VALUE);
            NetworkHandler.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> living), new BeachBoySwimPosePacket(living.func_145782_y(), remainingTicks));
         }
      }
   }

   /**
    * The pose stays forced if the forced-swim flag is set in persistent NBT, or if COLLAPSE is on
    * an entity that TheGratefulDeadGrabUtil does not report as grabbed.
    */
   private static boolean otherSystemsForceSwim(LivingEntity living) {
      if (living.getPersistentData().func_74767_n(AgingEntityUtil.NBT_FORCED_SWIM)) {
         return true;
      } else {
         return living.func_70644_a(InitEffects.COLLAPSE.get()) && !TheGratefulDeadGrabUtil.isEntityGrabbed(living);
      }
   }

   private static void applyPoseOnly(LivingEntity living) {
      living.func_204711_a(true);
      living.func_213301_b(Pose.SWIMMING);
      if (living instanceof PlayerEntity) {
         ((PlayerEntity)living).setForcedPose(Pose.SWIMMING);
      }

      living.func_213323_x_();
   }

   private static void clearPoseOnly(LivingEntity living) {
      living.func_204711_a(false);
      if (living instanceof PlayerEntity) {
         PlayerEntity player = (PlayerEntity)living;
         // Only a forced pose of SWIMMING is dropped, so any other forced pose stays.
         if (player.getForcedPose() == Pose.SWIMMING) {
            player.setForcedPose(null);
         }
      }

      // A SWIMMING pose goes back to STANDING only when func_70090_H is false; any other pose is
      // left untouched.
      if (living.func_213283_Z() == Pose.SWIMMING && !living.func_70090_H()) {
         living.func_213301_b(Pose.STANDING);
      }

      living.func_213323_x_();
   }
}
