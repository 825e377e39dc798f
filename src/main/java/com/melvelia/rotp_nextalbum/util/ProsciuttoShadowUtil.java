/*
 * Keeps a per-player "shadow" flag for players wearing the full suit set with the chest piece in
 * mode 2, and mirrors that flag to clients. On the server, tick checks each player: shadow is
 * wanted when aging or low light forces it, or when at least 200 ticks have passed since the last
 * combat mark. setShadow stores the flag in persistent NBT, drops mob targets when shadow starts,
 * refreshes the display name and sends a sync packet. On the client, handleClientSync fills a
 * static map that isShadow reads instead of the NBT.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.melvelia.rotp_nextalbum.item.ProsciuttoSuitArmorItem;
import com.melvelia.rotp_nextalbum.network.ProsciuttoShadowSyncPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;

public final class ProsciuttoShadowUtil {
    public static final String NBT_SHADOW = "RotpNextAlbumProsciuttoShadow";
    public static final String NBT_LAST_COMBAT = "RotpNextAlbumProsciuttoCombat";

    public static final int OUT_OF_COMBAT_TICKS = 200;
    public static final int LOW_LIGHT = 7;
    public static final double SHADOW_AGGRO_RANGE = 8D;
    public static final double TARGET_CLEAR_RANGE = 64D;
    public static final float AGING_FORCE_THRESHOLD = 1.0E-3F;
    public static final double SHADOW_VISIBILITY = 0.25D;

    /**
     * Client-side shadow flags keyed by entity id; only true is stored and false removes the
     * entry, so a missing id means not in shadow.
     */
    private static final Map<Integer, Boolean> CLIENT_SHADOW = new HashMap<>();

    private ProsciuttoShadowUtil() {
    }

    public static boolean isStealthMode(@Nullable LivingEntity entity) {
        if (!ProsciuttoSuitArmorItem.hasFullSet(entity)) {
            return false;
        }
        // Only the chest piece's mode is read; the full-set check comes first.
        return ProsciuttoSuitArmorItem.getMode(entity.func_184582_a(EquipmentSlotType.CHEST)) == 2;
    }

    public static boolean isShadow(@Nullable LivingEntity entity) {
        if (!(entity instanceof PlayerEntity) || entity.field_70170_p == null || !isStealthMode(entity)) {
            return false;
        }
        // On the client side the answer comes from the synced map, not the persistent NBT.
        if (entity.field_70170_p.field_72995_K) {
            return Boolean.TRUE.equals(CLIENT_SHADOW.get(entity.func_145782_y()));
        }
        return entity.getPersistentData().func_74767_n(NBT_SHADOW);
    }

    public static void handleClientSync(int entityId, boolean shadow) {
        if (shadow) {
            CLIENT_SHADOW.put(entityId, Boolean.TRUE);
        } else {
            CLIENT_SHADOW.remove(entityId);
        }
    }

    public static void tick(PlayerEntity player) {
        if (player.field_70170_p.func_201670_d() || !(player instanceof ServerPlayerEntity)) {
            return;
        }
        ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
        if (!isStealthMode(player)) {
            // Leaving stealth mode clears the flag; setShadow returns early when nothing changes,
            // so calling this every tick costs little.
            setShadow(serverPlayer, false);
            return;
        }

        boolean wantShadow = isForceShadow(player) || isOutOfCombat(player);
        setShadow(serverPlayer, wantShadow);
        if (wantShadow) {
            // While in shadow, each tick removes the player as the target of mobs that are not
            // hostile or are beyond the aggro range.
            keepReducedAggro(player);
        }
    }

    // Aging or standing in low light keeps the player in shadow regardless of combat.
    public static boolean isForceShadow(PlayerEntity player) {
        // The threshold of 0.001 means any measurable aging progress forces shadow.
        if (AgingEntityUtil.getNormalizedProgress(player) > AGING_FORCE_THRESHOLD) {
            return true;
        }
        // Light at the player's block position of 7 or less forces shadow; 7 counts, 8 does not.
        return player.field_70170_p.func_201696_r(player.func_233580_cy_()) <= LOW_LIGHT;
    }

    public static boolean isOutOfCombat(PlayerEntity player) {
        // With no stored timestamp, the current game time is saved and the player counts as in
        // combat, so shadow from this rule starts 200 ticks later at the earliest.
        if (!player.getPersistentData().func_74764_b(NBT_LAST_COMBAT)) {
            player.getPersistentData().func_74772_a(NBT_LAST_COMBAT, player.field_70170_p.func_82737_E());
            return false;
        }
        long last = player.getPersistentData().func_74763_f(NBT_LAST_COMBAT);
        // Example: last mark at 1000, now 1199 gives 199, still in combat; at 1200 the difference
        // reaches 200 and the player is out of combat.
        return player.field_70170_p.func_82737_E() - last >= OUT_OF_COMBAT_TICKS;
    }

    public static void onEnterStealthMode(PlayerEntity player) {
        if (player == null || player.field_70170_p.func_201670_d()) {
            return;
        }
        // Entering stealth restarts the 200-tick wait; shadow is kept only if aging or low light
        // forces it.
        player.getPersistentData().func_74772_a(NBT_LAST_COMBAT, player.field_70170_p.func_82737_E());
        if (player instanceof ServerPlayerEntity && !isForceShadow(player)) {
            setShadow((ServerPlayerEntity) player, false);
        }
    }

    public static void markCombat(@Nullable PlayerEntity player) {
        if (player == null || player.field_70170_p.func_201670_d()) {
            return;
        }
        player.getPersistentData().func_74772_a(NBT_LAST_COMBAT, player.field_70170_p.func_82737_E());
        // A combat event in stealth ends shadow unless it is forced; if it is forced, the next
        // tick would set it again anyway.
        if (player instanceof ServerPlayerEntity && isStealthMode(player) && !isForceShadow(player)) {
            setShadow((ServerPlayerEntity) player, false);
        }
    }

    @Nullable
    public static PlayerEntity combatPlayerFrom(DamageSource source) {
        // Aging damage is never treated as combat, so it cannot reset the combat timer through
        // these helpers.
        if (source == null || source instanceof AgingDamageSource) {
            return null;
        }
        return playerFrom(source.func_76346_g());
    }

    public static boolean isCombatDamage(DamageSource source) {
        if (source == null || source instanceof AgingDamageSource) {
            return false;
        }
        Entity entity = source.func_76346_g();
        // Combat means the attacking entity is a living entity or a projectile.
        return entity instanceof LivingEntity || entity instanceof ProjectileEntity;
    }

    /**
     * Resolves a player from the entity itself, from a stand's user, or from a projectile whose
     * owner is a player or a stand with a player user; returns null for anything else.
     */
    @Nullable
    public static PlayerEntity playerFrom(@Nullable Entity entity) {
        if (entity instanceof PlayerEntity) {
            return (PlayerEntity) entity;
        }
        if (entity instanceof StandEntity) {
            LivingEntity user = ((StandEntity) entity).getUser();
            if (user instanceof PlayerEntity) {
                return (PlayerEntity) user;
            }
        }
        if (entity instanceof ProjectileEntity) {
            Entity owner = ((ProjectileEntity) entity).func_234616_v_();
            if (owner instanceof PlayerEntity) {
                return (PlayerEntity) owner;
            }
            if (owner instanceof StandEntity) {
                LivingEntity user = ((StandEntity) owner).getUser();
                if (user instanceof PlayerEntity) {
                    return (PlayerEntity) user;
                }
            }
        }
        return null;
    }

    public static void setShadow(ServerPlayerEntity player, boolean shadow) {
        boolean was = player.getPersistentData().func_74767_n(NBT_SHADOW);
        // Returning early on no change avoids repeated mob scans, name refreshes and sync packets.
        if (was == shadow) {
            return;
        }
        player.getPersistentData().func_74757_a(NBT_SHADOW, shadow);
        if (shadow) {
            // Mob targets are cleared only when shadow starts, not when it ends.
            dropMobTargets(player);
        }
        player.refreshDisplayName();
        ProsciuttoShadowSyncPacket.sync(player);
    }

    public static void dropMobTargets(PlayerEntity player) {
        AxisAlignedBB box = player.func_174813_aQ().func_186662_g(TARGET_CLEAR_RANGE);
        // The search box extends 64 blocks on each side; only mobs that target the player or were
        // last hurt by the player are returned.
        List<MobEntity> mobs = player.field_70170_p.func_175647_a(MobEntity.class, box, m -> player.equals(m.func_70638_az()) || player.equals(m.func_70643_av()));
        for (int i = 0; i < mobs.size(); i++) {
            MobEntity mob = mobs.get(i);
            if (player.equals(mob.func_70638_az())) {
                mob.func_70624_b(null);
            }
            if (player.equals(mob.func_70643_av())) {
                // Clears the revenge target too, so the mob does not re-acquire the player from
                // its last attacker.
                mob.func_70604_c(null);
            }
        }
    }

    public static void keepReducedAggro(PlayerEntity player) {
        AxisAlignedBB box = player.func_174813_aQ().func_186662_g(TARGET_CLEAR_RANGE);
        List<MobEntity> mobs = player.field_70170_p.func_175647_a(MobEntity.class, box, m -> player.equals(m.func_70638_az()));
        // Squared distances avoid a square root; 8 blocks gives 64.
        double rangeSq = SHADOW_AGGRO_RANGE * SHADOW_AGGRO_RANGE;
        for (int i = 0; i < mobs.size(); i++) {
            MobEntity mob = mobs.get(i);
            // Example: a hostile mob 10 blocks away has squared distance 100 > 64 and loses its
            // target; one 5 blocks away (25) keeps it; a non-hostile mob loses it at any distance.
            if (!isHostile(mob) || mob.func_70068_e(player) > rangeSq) {
                mob.func_70624_b(null);
            }
        }
    }

    public static boolean shouldLoseTarget(MobEntity mob, @Nullable LivingEntity target) {
        // Only players currently in shadow can be lost as targets.
        if (!(target instanceof PlayerEntity) || !isShadow(target)) {
            return false;
        }
        if (!isHostile(mob)) {
            return true;
        }
        return mob.func_70068_e(target) > SHADOW_AGGRO_RANGE * SHADOW_AGGRO_RANGE;
    }

    private static boolean isHostile(MobEntity mob) {
        // Only mobs classified as MONSTER count as hostile.
        return mob.getClassification(false) == EntityClassification.MONSTER;
    }
}
