package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.init.InitEffects;
import com.melvelia.rotp_nextalbum.init.InitStands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Aging progress of living entities and what it does to them. Progress lives in the entity's
 * persistent NBT, split by the UUID of whoever caused it, so a user's own (self) aging and the
 * aging one user caused can be told apart and cleared on their own.
 * <p>
 * Every aged body weakens (power, stamina, Hamon) and past {@link #STAND_LOCK_THRESHOLD} cannot
 * use its stand; only aging caused by someone else harms: past {@link #DAMAGE_THRESHOLD} it deals
 * aging damage, past {@link #DOWNED_THRESHOLD} the body collapses into the crawling pose.
 */
public final class AgingEntityUtil {

    /**
     * Layout under this key: a Sources compound, mapping the causer's UUID string to raw progress,
     * plus LastAged as game time.
     */
    public static final String NBT_KEY = "RotpNextAlbumAging";
    /** Read by BeachBoyPathSwim: while set, the swim (crawl) pose is the aging's and is kept. */
    public static final String NBT_FORCED_SWIM = "RotpNextAlbumAgingForcedSwim";

    /** Raw progress that counts as fully aged; normalized progress is raw / this. */
    public static final float MAX_PROGRESS = 1.0F;

    /**
     * Damage and downing use foreign progress only. The stand lock uses total progress.
     */
    public static final float DAMAGE_THRESHOLD = 0.60F;
    /**
     * Damage lands when game time is a multiple of 40, so every aged entity is hit on the same
     * ticks.
     */
    public static final int DAMAGE_INTERVAL_TICKS = 40;
    public static final float DOWNED_THRESHOLD = 0.80F;
    public static final float STAND_LOCK_THRESHOLD = 0.85F;

    /** Ticks without fresh aging before the body starts to recover on its own. */
    public static final int RECOVERY_DELAY_TICKS = 200;
    /** Raw progress recovered per tick once recovering: a full aging fades in a minute. */
    public static final float RECOVERY_PER_TICK = MAX_PROGRESS / 1200.0F;

    /** Losses at full aging: 60% power, +150% skill stamina, 75% Hamon efficiency. */
    public static final float POWER_LOSS_AT_FULL = 0.60F;
    public static final float STAMINA_EXTRA_AT_FULL = 1.50F;
    public static final float HAMON_LOSS_AT_FULL = 0.75F;

    /** Server-side entities with progress, keyed by UUID, ticked by tickAgedEntities. */
    private static final Map<UUID, LivingEntity> TRACKED = new HashMap<>();
    /** Last game time each world was ticked, so several players in one world tick it once. */
    private static final Map<World, Long> LAST_TICK = new WeakHashMap<>();

    private AgingEntityUtil() {
    }

    /**
     * Only living bodies age: stands (their aging goes to the user), undead and spectators do not.
     */
    public static boolean isAgeableLivingEntity(@Nullable LivingEntity entity) {
        if (entity == null || !entity.func_70089_S() || entity instanceof StandEntity) {
            return false;
        }
        if (entity.func_70662_br()) {
            return false;
        }
        return !(entity instanceof PlayerEntity && ((PlayerEntity) entity).func_175149_v());
    }

    /** Total aging of the entity, 0..1. */
    public static float getNormalizedProgress(@Nullable LivingEntity entity) {
        if (entity == null) {
            return 0.0F;
        }
        return MathHelper.func_76131_a(sum(getSources(entity), null) / MAX_PROGRESS, 0.0F, 1.0F);
    }

    /** Aging caused by anyone but the entity itself, 0..1; this is the part that harms. */
    private static float getForeignProgress(LivingEntity entity) {
        // The entity's own UUID key is skipped, so self-aging never counts as foreign.
        String own = entity.func_110124_au().toString();
        return MathHelper.func_76131_a(sum(getSources(entity), own) / MAX_PROGRESS, 0.0F, 1.0F);
    }

    /**
     * Speed factor for aging this entity right now (1 = plains at rest); 0 for bodies that do not
     * age.
     */
    public static float getEntityAgingSpeedMultiplier(LivingEntity entity) {
        if (!isAgeableLivingEntity(entity)) {
            return 0.0F;
        }
        AgingRateSnapshot snapshot = AgingSpeedUtil.getSnapshot(entity.field_70170_p, entity.func_233580_cy_(), entity);
        return AgingSpeedUtil.getSpeedMultiplier(snapshot);
    }

    /**
     * Adds raw progress caused by source; the total never passes MAX_PROGRESS. Even a capped call
     * counts as fresh aging and holds off recovery. Contact aging settles the pose at once; aura
     * aging leaves it to the next tick.
     */
    public static void addProgress(ServerWorld world, LivingEntity target, UUID source, float amount, AgingApplyMode mode) {
        if (world == null || source == null || amount <= 0.0F || !isAgeableLivingEntity(target)) {
            return;
        }
        CompoundNBT sources = getSources(target);
        float total = sum(sources, null);
        // Clipped to the room left under MAX_PROGRESS. Example: a total of 0.9 and an amount of
        // 0.3 adds 0.1. At a total of 1 nothing is added.
        float added = Math.min(amount, MAX_PROGRESS - total);
        if (added > 0.0F) {
            String key = source.toString();
            sources.func_74776_a(key, sources.func_74760_g(key) + added);
        }
        save(target, sources, world.func_82737_E());
        // Keyed by UUID, so a newer instance of the same entity replaces the old one.
        TRACKED.put(target.func_110124_au(), target);
        if (mode == AgingApplyMode.CONTACT) {
            refreshAgingState(target);
        }
    }

    /** Tracks again a body that comes back with saved aging (a reloaded chunk, a rejoining player). */
    public static void trackLoaded(LivingEntity entity) {
        if (entity.getPersistentData().func_74764_b(NBT_KEY)) {
            TRACKED.put(entity.func_110124_au(), entity);
        }
    }

    /** Drops all of the entity's aging at once, with the pose it caused. */
    public static void clearProgressImmediately(LivingEntity entity) {
        if (entity == null) {
            return;
        }
        CompoundNBT data = entity.getPersistentData();
        data.func_82580_o(NBT_KEY);
        data.func_82580_o(NBT_FORCED_SWIM);
        TRACKED.remove(entity.func_110124_au());
        syncDownedPose(entity);
    }

    /** Drops the share of aging that source caused, on every aged entity the server knows. */
    public static void clearProgressFrom(UUID source) {
        if (source == null) {
            return;
        }
        String key = source.toString();
        // Iterates a copy, because clearing removes entries from TRACKED during the loop.
        for (LivingEntity entity : new ArrayList<>(TRACKED.values())) {
            CompoundNBT sources = getSources(entity);
            if (!sources.func_74764_b(key)) {
                continue;
            }
            sources.func_82580_o(key);
            if (sum(sources, null) <= 0.0F) {
                clearProgressImmediately(entity);
            } else {
                // The old LastAged is kept, so dropping one source does not restart the recovery
                // delay.
                save(entity, sources, entity.getPersistentData().func_74775_l(NBT_KEY).func_74763_f("LastAged"));
                refreshAgingState(entity);
            }
        }
    }

    /**
     * Server tick of every aged entity in the world (recovery, downed pose, aging damage); runs
     * once per world and game tick however often it is called.
     */
    public static void tickAgedEntities(World world) {
        if (world == null || world.func_201670_d()) {
            return;
        }
        long time = world.func_82737_E();
        Long last = LAST_TICK.get(world);
        // A second call in the same game tick returns here.
        if (last != null && last.longValue() == time) {
            return;
        }
        LAST_TICK.put(world, time);
        for (LivingEntity entity : new ArrayList<>(TRACKED.values())) {
            // Entities in other worlds wait for their own world's call.
            if (entity.field_70170_p != world) {
                continue;
            }
            // Dead entities stop being tracked. Their NBT is left as it is.
            if (!entity.func_70089_S()) {
                TRACKED.remove(entity.func_110124_au());
                continue;
            }
            tickAged(entity, time);
        }
    }

    private static void tickAged(LivingEntity entity, long time) {
        CompoundNBT sources = getSources(entity);
        float total = sum(sources, null);
        if (total <= 0.0F) {
            clearProgressImmediately(entity);
            return;
        }
        long lastAged = entity.getPersistentData().func_74775_l(NBT_KEY).func_74763_f("LastAged");
        // Recovery starts once more than 200 ticks have passed since the last aging.
        if (time - lastAged > RECOVERY_DELAY_TICKS) {
            float left = total - RECOVERY_PER_TICK;
            // A remainder under 1e-4 counts as nothing, so scaling never leaves a tiny float tail.
            if (left <= 1.0E-4F) {
                clearProgressImmediately(entity);
                return;
            }
            // Every source recovers in proportion, so each keeps its share of what is left.
            float scale = left / total;
            for (String key : new ArrayList<>(sources.func_150296_c())) {
                sources.func_74776_a(key, sources.func_74760_g(key) * scale);
            }
            // LastAged is kept, so recovery continues on the next tick.
            save(entity, sources, lastAged);
        }
        // Runs every tick, so the pose follows recovery as well as fresh aging.
        refreshAgingState(entity);

        float foreign = getForeignProgress(entity);
        if (foreign >= DAMAGE_THRESHOLD && time % DAMAGE_INTERVAL_TICKS == 0) {
            // 1 damage at the threshold up to 4 at full aging, every 2 seconds.
            float damage = 1.0F + 3.0F * (foreign - DAMAGE_THRESHOLD) / (1.0F - DAMAGE_THRESHOLD);
            entity.func_70097_a(AgingDamageSource.INSTANCE, damage);
        }
    }

    /** Sets or clears the aging's forced-swim flag from the progress, then syncs the pose. */
    private static void refreshAgingState(LivingEntity entity) {
        CompoundNBT data = entity.getPersistentData();
        // Only foreign aging downs the body. Self-aging never sets the flag.
        if (getForeignProgress(entity) >= DOWNED_THRESHOLD) {
            data.func_74757_a(NBT_FORCED_SWIM, true);
        } else if (data.func_74764_b(NBT_FORCED_SWIM)) {
            data.func_82580_o(NBT_FORCED_SWIM);
        }
        syncDownedPose(entity);
    }

    /**
     * Puts the entity in the crawling pose while the aging's flag or a collapse keeps it down, and
     * lets it up otherwise. A grabbed entity is held up by the grabber, so it is never put down;
     * a Beach Boy swim pose still running is left to Beach Boy.
     */
    public static void syncDownedPose(@Nullable LivingEntity entity) {
        if (entity == null) {
            return;
        }
        // The collapse effect downs the body even without the aging flag.
        boolean down = (entity.getPersistentData().func_74767_n(NBT_FORCED_SWIM)
                || entity.func_70644_a(InitEffects.COLLAPSE.get()))
                && !TheGratefulDeadGrabUtil.isEntityGrabbed(entity);
        if (down) {
            entity.func_204711_a(true);
            entity.func_213301_b(Pose.SWIMMING);
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).setForcedPose(Pose.SWIMMING);
            }
            entity.func_213323_x_();
        } else if (!BeachBoyPathSwim.isActive(entity)) {
            releaseDownedPose(entity);
        }
    }

    private static void releaseDownedPose(LivingEntity entity) {
        boolean forced = entity instanceof PlayerEntity && ((PlayerEntity) entity).getForcedPose() == Pose.SWIMMING;
        // An entity really swimming in water keeps its pose.
        if (!forced && (entity.func_213283_Z() != Pose.SWIMMING || entity.func_70090_H())) {
            return;
        }
        entity.func_204711_a(false);
        if (forced) {
            ((PlayerEntity) entity).setForcedPose(null);
        }
        // The pose is reset to standing only if it is still swimming out of water.
        if (entity.func_213283_Z() == Pose.SWIMMING && !entity.func_70090_H()) {
            entity.func_213301_b(Pose.STANDING);
        }
        entity.func_213323_x_();
    }

    /** Power (grab strength, resist) falls linearly with aging, to 40% at full. */
    public static float applyAgingPowerModifier(LivingEntity entity, float basePower) {
        // Example: progress 0.5 leaves 1 - 0.6 × 0.5 = 0.7 of the base power.
        return basePower * (1.0F - POWER_LOSS_AT_FULL * getNormalizedProgress(entity));
    }

    /** Non-melee skills cost more stamina the older the user: up to 2.5x at full aging. */
    public static float applySkillStaminaCost(@Nullable LivingEntity user, float baseCost) {
        if (user == null || baseCost <= 0.0F) {
            return baseCost;
        }
        // Example: progress 0.5 gives 1 + 1.5 × 0.5 = 1.75 times the base cost. A cost of zero or
        // less is returned unchanged.
        return baseCost * (1.0F + STAMINA_EXTRA_AT_FULL * getNormalizedProgress(user));
    }

    /** Factor on Hamon bloodstream efficiency: 1 when young, 0.25 at full aging. */
    public static float getHamonEfficiency(@Nullable LivingEntity user) {
        // A null user reads as progress 0, giving 1.
        return 1.0F - HAMON_LOSS_AT_FULL * getNormalizedProgress(user);
    }

    /**
     * A user aged past the limit cannot use their stand, whoever aged them; this also ends a
     * self-aging hold at the limit.
     */
    public static boolean cannotUseStand(@Nullable LivingEntity user) {
        return user != null && getNormalizedProgress(user) >= STAND_LOCK_THRESHOLD;
    }

    public static boolean isSexPistolsPower(@Nullable IStandPower power) {
        return power != null && power.hasPower() && power.getType() == InitStands.STAND_SEX_PISTOLS.get();
    }

    private static CompoundNBT getSources(LivingEntity entity) {
        // If either tag is missing, the returned compound is new and not stored on the entity.
        // Changes must therefore be written back through save.
        return entity.getPersistentData().func_74775_l(NBT_KEY).func_74775_l("Sources");
    }

    private static float sum(CompoundNBT sources, @Nullable String skipKey) {
        float total = 0.0F;
        for (String key : sources.func_150296_c()) {
            if (!key.equals(skipKey)) {
                total += sources.func_74760_g(key);
            }
        }
        return total;
    }

    /** Writes a fresh compound; an empty source list removes the whole tag. */
    private static void save(LivingEntity entity, CompoundNBT sources, long lastAged) {
        // Without sources, the whole NBT_KEY tag goes, including LastAged.
        if (sources.isEmpty()) {
            entity.getPersistentData().func_82580_o(NBT_KEY);
            return;
        }
        CompoundNBT tag = new CompoundNBT();
        tag.func_218657_a("Sources", sources);
        tag.func_74772_a("LastAged", lastAged);
        entity.getPersistentData().func_218657_a(NBT_KEY, tag);
    }
}
