/*
 * Reads and changes a Beach Boy user's line settings. Reads prefer the BeachBoySettingsEffect held
 * in the stand power, then fall back to the stand entity and then to fixed defaults. Writes go
 * only to the effect, which effectForToggle creates on demand except on the side where
 * func_201670_d is true. Boolean reads return false for any stand other than Beach Boy, and writes
 * ignore such users.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.stand.BeachBoySettingsEffect;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;

public final class BeachBoySettings {
   private BeachBoySettings() {
   }

   /**
    * True only for a present power that holds the Beach Boy stand type.
    */
   public static boolean isBeachBoy(@Nullable IStandPower power) {
      return power != null && power.hasPower() && power.getType() == InitStands.STAND_BEACH_BOY.get();
   }

   /**
    * Creates the settings effect if it is missing; does nothing for null or non-Beach Boy users.
    */
   public static void ensure(LivingEntity user) {
      IStandPower power = power(user);
      if (power != null) {
         BeachBoySettingsEffect.getOrCreate(power);
      }
   }

   public static boolean isPathLine(@Nullable IStandPower power) {
      if (!isBeachBoy(power)) {
         return false;
      } else {
         BeachBoySettingsEffect effect = BeachBoySettingsEffect.get(power).orElse(null);
         if (effect != null) {
            return effect.isPathLine();
         } else {
            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(power);
            // Without an effect or a stand, path-line mode reads false.
            return stand != null && stand.hasLineBlockCollision();
         }
      }
   }

   public static boolean isCrushDamage(@Nullable IStandPower power) {
      if (!isBeachBoy(power)) {
         return false;
      } else {
         BeachBoySettingsEffect effect = BeachBoySettingsEffect.get(power).orElse(null);
         if (effect != null) {
            return effect.isCrushDamage();
         } else {
            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(power);
            // Crush damage, like sound sense below, defaults to true when neither the effect nor
            // the stand exists.
            return stand == null || stand.isCrushDamageEnabled();
         }
      }
   }

   public static boolean isSoundSense(@Nullable IStandPower power) {
      if (!isBeachBoy(power)) {
         return false;
      } else {
         BeachBoySettingsEffect effect = BeachBoySettingsEffect.get(power).orElse(null);
         if (effect != null) {
            return effect.isSoundSense();
         } else {
            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(power);
            return stand == null || stand.isSoundSenseEnabled();
         }
      }
   }

   /**
    * Skips the Beach Boy check: a power with an effect or stand gives that length, otherwise
    * BeachBoyLine.DEFAULT_LENGTH.
    */
   public static float getMaxLength(@Nullable IStandPower power) {
      BeachBoySettingsEffect effect = BeachBoySettingsEffect.get(power).orElse(null);
      if (effect != null) {
         return effect.getMaxLength();
      } else {
         BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(power);
         return stand != null ? stand.getMaxLineLength() : BeachBoyLine.DEFAULT_LENGTH;
      }
   }

   /**
    * Each toggle flips the effect's current value; if no effect is found, nothing changes.
    */
   public static void togglePathLine(LivingEntity user) {
      BeachBoySettingsEffect effect = effectForToggle(user);
      if (effect != null) {
         effect.setPathLine(!effect.isPathLine());
      }
   }

   public static void toggleCrushDamage(LivingEntity user) {
      BeachBoySettingsEffect effect = effectForToggle(user);
      if (effect != null) {
         effect.setCrushDamage(!effect.isCrushDamage());
      }
   }

   public static void toggleSoundSense(LivingEntity user) {
      BeachBoySettingsEffect effect = effectForToggle(user);
      if (effect != null) {
         effect.setSoundSense(!effect.isSoundSense());
      }
   }

   /**
    * No range check is made here.
    */
   public static void setMaxLength(LivingEntity user, float length) {
      BeachBoySettingsEffect effect = effectForToggle(user);
      if (effect != null) {
         effect.setMaxLength(length);
      }
   }

   @Nullable
   private static BeachBoySettingsEffect effectForToggle(LivingEntity user) {
      IStandPower power = power(user);
      if (power == null) {
         return null;
      } else if (user.field_70170_p != null && user.field_70170_p.func_201670_d()) {
         return BeachBoySettingsEffect.get(power).orElse(null);
      } else {
         return BeachBoySettingsEffect.getOrCreate(power);
      }
   }

   @Nullable
   private static IStandPower power(LivingEntity user) {
      if (user == null) {
         return null;
      } else {
         // Returns null for a null user, a missing power or another stand, which makes ensure and
         // every setter a no-op.
         IStandPower standPower = IStandPower.getStandPowerOptional(user).orElse(null);
         return isBeachBoy(standPower) ? standPower : null;
      }
   }
}
