/*
 * Keeps a timed "downed" last stand for players, stored as one sub-compound of the entity's
 * persistent data under NBT_KEY. tryStart enters it once canStart passes, with a length taken from
 * resolve level. tick then runs each server tick: it holds the pose, counts down, tallies aura
 * time, and either revives the player or kills them. holdGiveUp and onStaminaConsumed let input
 * cut the state short, and revive, onTrueDeath, finishAndDie and copyOnClone clear it. sync and
 * syncToAll push the fields to clients, and the stand-visual helpers fall back to client-side
 * state when running on a client world.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.init.ModStatusEffects;
import com.github.standobyte.jojo.network.PacketManager;
import com.github.standobyte.jojo.network.packets.fromserver.TrResetDeathTimePacket;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.mod.JojoModUtil;
import com.melvelia.rotp_nextalbum.NextAlbumConfig;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingAuraAction;
import com.melvelia.rotp_nextalbum.client.ResolveDownedClient;
import com.melvelia.rotp_nextalbum.entity.SexPistolsEntity;
import com.melvelia.rotp_nextalbum.init.InitSounds;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.item.ProsciuttoSuitArmorItem;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.network.ResolveDownedSyncPacket;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Holds no state of its own; every downed field lives in the player's NBT, so it survives saves
 * and must be written back under NBT_KEY after each change.
 */
public final class ResolveDownedUtil {

    private static final String NBT_KEY = "RotpNextAlbumResolveDowned";

    public static final int DOWNED_POSE_TICKS = 18;
    /**
     * 6000 ticks, five minutes at 20 ticks per second, set when a downed state starts and counted
     * down by tick only while the player is not downed.
     */
    public static final int COOLDOWN_TICKS = 20 * 60 * 5;
    /**
     * holdGiveUp must see this many consecutive calls with holding set before it kills the player;
     * one release resets the count.
     */
    public static final int GIVE_UP_HOLD_TICKS = 60;
    /**
     * 1200 ticks, one minute, of aging aura active while downed is needed for the glorious_death
     * advancement.
     */
    public static final int AURA_ACHIEVE_TICKS = 20 * 60;
    public static final int SECONDS_PER_RESOLVE_LEVEL = 30;
    public static final int PROSCIUTTO_BONUS_TICKS = 20 * 60;

    public static final ResourceLocation ADVANCEMENT_ID = new ResourceLocation("rotp_nextalbum", "glorious_death");
    public static final ResourceLocation LAST_WORDS_ADVANCEMENT_ID = new ResourceLocation("rotp_nextalbum", "last_words");

    /**
     * Stamina treated as one full bar, so onStaminaConsumed drains the downed time by the fraction
     * of this amount spent.
     */
    private static final float STAMINA_FOR_FULL_BAR = 100.0F;

    private ResolveDownedUtil() {
    }

    public static boolean isDowned(LivingEntity entity) {
        return entity != null && entity.getPersistentData().func_74775_l(NBT_KEY).func_74767_n("Downed");
    }

    public static int getTicksLeft(LivingEntity entity) {
        // Unlike isDowned this does not accept null.
        return entity.getPersistentData().func_74775_l(NBT_KEY).func_74762_e("TicksLeft");
    }

    public static int getDuration(LivingEntity entity) {
        int duration = entity.getPersistentData().func_74775_l(NBT_KEY).func_74762_e("Duration");
        // An unset or zero Duration falls back to 600 ticks, which also keeps getProgress from
        // dividing by zero.
        return duration > 0 ? duration : 20 * 30;
    }

    public static float getProgress(LivingEntity entity) {
        if (!isDowned(entity)) {
            return 0.0F;
        }
        int duration = getDuration(entity);
        // Rises from 0 to 1 as time runs out; with duration 600 and 150 ticks left it gives 1 -
        // 150/600 = 0.75.
        return 1.0F - (float) getTicksLeft(entity) / (float) duration;
    }

    public static boolean isUnyieldingEnabled() {
        // When true, canStart accepts any stand whose soul would spawn and tryStart enables
        // free-skill mode; when false only The Grateful Dead with its aging aura qualifies.
        return NextAlbumConfig.getCommonConfigInstance(false).lastActionForAllStands.get();
    }

    public static boolean isSexPistolsUser(LivingEntity entity) {
        IStandPower power = IStandPower.getStandPowerOptional(entity).orElse(null);
        return power != null && power.hasPower() && power.getType() == InitStands.STAND_SEX_PISTOLS.get();
    }

    public static boolean shouldLockSkills(LivingEntity entity) {
        if (entity == null || !isDowned(entity)) {
            return false;
        }
        // LockSkills is only honoured while downed, so a stale true after the state ends locks
        // nothing.
        return entity.getPersistentData().func_74775_l(NBT_KEY).func_74767_n("LockSkills");
    }

    public static boolean isFreeSkillMode(LivingEntity entity) {
        return entity != null && entity.getPersistentData().func_74775_l(NBT_KEY).func_74767_n("FreeSkillMode");
    }

    public static boolean shouldLockAction(LivingEntity user, Object action) {
        if (user == null || !isDowned(user) || !shouldLockSkills(user)) {
            return false;
        }
        // Locking applies only while downed with LockSkills set, and then blocks every action
        // isAllowedAction rejects.
        return !isAllowedAction(user, action);
    }

    public static boolean isAllowedAction(LivingEntity user, Object action) {
        // Sex Pistols users get no allowed action at all, so while locked everything is blocked
        // for them.
        if (isSexPistolsUser(user)) {
            return false;
        }
        return action instanceof TheGratefulDeadAgingAuraAction;
    }

    public static boolean shouldFadeStand(StandEntity stand) {
        // Sex Pistols stands never fade; shouldKeepStandAppearance handles them instead.
        if (stand == null || stand instanceof SexPistolsEntity) {
            return false;
        }
        return isVisualUserDowned(stand.getUser());
    }

    public static float getStandVisualAlpha(StandEntity stand) {
        // A stand that should not fade is drawn at full alpha, 1.0.
        if (!shouldFadeStand(stand)) {
            return 1.0F;
        }
        // Progress is clamped to 0..1 before use, since the client copy may come from packet
        // values.
        float progress = getVisualDownedProgress(stand.getUser());
        return MathHelper.func_219799_g(
                MathHelper.func_76131_a(progress, 0.0F, 1.0F),
                0.72F,
                0.28F
        );
    }

    private static boolean isVisualUserDowned(LivingEntity user) {
        if (user == null) {
            return false;
        }
        if (isDowned(user)) {
            return true;
        }
        // On the client the persistent data is not synced, so ask the client-side state
        if (user.field_70170_p != null && user.field_70170_p.func_201670_d()) {
            Boolean clientDowned = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () ->
                    ResolveDownedClient.isDowned(user));
            // unsafeCallWhenOn yields null off the client distribution, and Boolean.TRUE.equals
            // turns that null into false.
            return Boolean.TRUE.equals(clientDowned);
        }
        return false;
    }

    private static float getVisualDownedProgress(LivingEntity user) {
        if (user == null) {
            return 0.0F;
        }
        if (user.field_70170_p != null && user.field_70170_p.func_201670_d()) {
            Float clientProgress = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () ->
                    ResolveDownedClient.getProgress(user));
            // A null or zero client value falls back to the persistent-data progress.
            if (clientProgress != null && clientProgress > 0.0F) {
                return clientProgress;
            }
        }
        return getProgress(user);
    }

    public static boolean shouldKeepStandAppearance(StandEntity stand) {
        if (!(stand instanceof SexPistolsEntity)) {
            return false;
        }
        // Sex Pistols stands keep their look only while their user is downed.
        return isDowned(stand.getUser());
    }

    public static int computeDuration(ServerPlayerEntity player, IStandPower power) {
        int resolveLevel = power != null ? power.getResolveLevel() : 0;
        // No power or resolve level 0 gives 0, which tryStart treats as a refusal.
        if (resolveLevel <= 0) {
            return 0;
        }

        // Resolve level 3 gives 3 * 20 * 30 = 1800 ticks, and a full Prosciutto suit adds 1200 for
        // 3000.
        int duration = resolveLevel * 20 * SECONDS_PER_RESOLVE_LEVEL;
        if (ProsciuttoSuitArmorItem.hasFullSet(player)) {
            duration += PROSCIUTTO_BONUS_TICKS;
        }
        return duration;
    }

    public static boolean canStart(ServerPlayerEntity player) {
        // Null players and players flagged by func_184812_l_ or func_175149_v never enter the
        // downed state, and neither do creative players.
        if (player == null || player.func_184812_l_() || player.func_175149_v()) {
            return false;
        }
        if (player.field_71134_c.func_73081_b() == GameType.CREATIVE) {
            return false;
        }
        // Only one downed state at a time, and none while the cooldown from the previous start is
        // still running.
        if (isDowned(player) || getCooldownTicks(player) > 0) {
            return false;
        }
        // The RESOLVE status effect must be active at the moment of the hit.
        if (!player.func_70644_a(ModStatusEffects.RESOLVE.get())) {
            return false;
        }
        IStandPower power = IStandPower.getStandPowerOptional(player).orElse(null);
        if (power == null || !power.hasPower() || power.getResolveLevel() <= 0) {
            return false;
        }
        if (isUnyieldingEnabled()) {
            return power.willSoulSpawn();
        }
        return power.getType() == InitStands.STAND_THE_GRATEFUL_DEAD.get() &&
                InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get().isUnlocked(power);
    }

    public static boolean tryStart(ServerPlayerEntity player, DamageSource source) {
        if (!canStart(player)) {
            return false;
        }
        IStandPower power = IStandPower.getStandPowerOptional(player).orElse(null);
        // canStart already requires resolve level above 0, so the duration check repeats that
        // guarantee.
        int duration = computeDuration(player, power);
        if (duration <= 0) {
            return false;
        }

        boolean freeSkill = isUnyieldingEnabled();
        // Default mode always locks, so only the aging aura is usable; free-skill mode still locks
        // for Sex Pistols users, who then get nothing.
        boolean lockSkills = !freeSkill || isSexPistolsUser(player);

        // Every field is rewritten so nothing from an earlier downed state carries over.
        CompoundNBT data = getOrCreate(player);
        data.func_74757_a("Downed", true);
        data.func_74768_a("TicksLeft", duration);
        data.func_74768_a("Duration", duration);
        data.func_74768_a("GiveUpTicks", 0);
        data.func_74768_a("AuraTicks", 0);
        // The cooldown is armed at the start, but tick only counts it down after the state ends.
        data.func_74768_a("Cooldown", COOLDOWN_TICKS);
        data.func_74757_a("FreeSkillMode", freeSkill);
        data.func_74757_a("LockSkills", lockSkills);
        data.func_74757_a("UsedSkill", false);
        // getOrCreate may return a new detached compound, so it must be stored back for the writes
        // to take effect.
        player.getPersistentData().func_218657_a(NBT_KEY, data);

        // The value passed to func_70606_j is half of func_110138_aP, floored at 1.0.
        player.func_70606_j(Math.max(1.0F, player.func_110138_aP() * 0.5F));
        // tick rewrites this same constant every tick, and revive and clearDowned set it back to
        // 0.
        player.field_70725_aQ = DOWNED_POSE_TICKS;
        player.field_70737_aN = 0;
        player.field_70172_ad = 10;

        // The message is broadcast before the first sync, so chat shows it as the state begins.
        broadcastDeathMessage(player, source);
        sync(player);

        if (power != null && power.getType() == InitStands.STAND_THE_GRATEFUL_DEAD.get()) {
            JojoModUtil.sayVoiceLine(player, InitSounds.PROSCIUTTO_DEAD.get());
        }
        return true;
    }

    public static void tick(ServerPlayerEntity player) {
        CompoundNBT data = player.getPersistentData().func_74775_l(NBT_KEY);
        int cooldown = data.func_74762_e("Cooldown");
        boolean downed = data.func_74767_n("Downed");

        // Cooldown counts down only outside the downed state; the read-modify-write is saved under
        // NBT_KEY.
        if (cooldown > 0 && !downed) {
            data.func_74768_a("Cooldown", cooldown - 1);
            player.getPersistentData().func_218657_a(NBT_KEY, data);
        }
        if (!downed) {
            return;
        }

        // Keep the player lying in the death pose and unable to move
        player.field_70725_aQ = DOWNED_POSE_TICKS;
        // The middle component is capped at zero while the other two are zeroed, so downward
        // motion is kept but nothing else.
        player.func_213293_j(0.0D, Math.min(0.0D, player.func_213322_ci().field_72448_b), 0.0D);
        player.field_191988_bg = 0.0F;
        player.field_70702_br = 0.0F;
        player.func_70637_d(false);

        IStandPower power = IStandPower.getStandPowerOptional(player).orElse(null);
        if (TheGratefulDeadAgingAuraAction.isAuraActive(power)) {
            // AuraTicks is a running total across the whole downed period, not a streak, so pauses
            // in the aura do not reset it.
            data.func_74768_a("AuraTicks", data.func_74762_e("AuraTicks") + 1);
        }

        int ticksLeft = data.func_74762_e("TicksLeft") - 1;
        data.func_74768_a("TicksLeft", ticksLeft);
        player.getPersistentData().func_218657_a(NBT_KEY, data);

        // The revive check runs before the timeout check, so a player back at full on the last
        // tick is revived rather than killed; 0.01 absorbs float rounding.
        if (player.func_110143_aJ() >= player.func_110138_aP() - 0.01F) {
            revive(player);
            return;
        }
        if (ticksLeft <= 0) {
            finishAndDie(player);
            return;
        }
        // Routine syncs go out every 10 ticks; revive and finishAndDie send their own.
        if (player.field_70173_aa % 10 == 0) {
            sync(player);
        }
    }

    public static void onStaminaConsumed(ServerPlayerEntity player, float staminaUsed) {
        // Only free-skill mode without a skill lock reacts, which means the config is on and the
        // user is not Sex Pistols.
        if (player == null || staminaUsed <= 0.0F || !isDowned(player) || !isFreeSkillMode(player)) {
            return;
        }
        if (shouldLockSkills(player)) {
            return;
        }

        CompoundNBT data = getOrCreate(player);
        data.func_74757_a("UsedSkill", true);
        int duration = getDuration(player);
        // Spending a full stamina bar drains the whole downed duration
        int drain = Math.max(1, Math.round(staminaUsed * duration / STAMINA_FOR_FULL_BAR));
        // Clamped at 0 so the death check below fires at once instead of tick going negative.
        data.func_74768_a("TicksLeft", Math.max(0, data.func_74762_e("TicksLeft") - drain));
        player.getPersistentData().func_218657_a(NBT_KEY, data);

        if (data.func_74762_e("TicksLeft") <= 0) {
            finishAndDie(player);
        } else if (player.field_70173_aa % 2 == 0) {
            sync(player);
        }
    }

    public static void holdGiveUp(ServerPlayerEntity player, boolean holding) {
        if (!isDowned(player)) {
            return;
        }
        CompoundNBT data = getOrCreate(player);
        // Releasing the key resets the count, so the 60 ticks must be held without a break.
        if (!holding) {
            data.func_74768_a("GiveUpTicks", 0);
            player.getPersistentData().func_218657_a(NBT_KEY, data);
            sync(player);
            return;
        }
        int holdTicks = data.func_74762_e("GiveUpTicks") + 1;
        data.func_74768_a("GiveUpTicks", holdTicks);
        player.getPersistentData().func_218657_a(NBT_KEY, data);
        if (holdTicks >= GIVE_UP_HOLD_TICKS) {
            finishAndDie(player);
        } else if (holdTicks == 1 || holdTicks % 10 == 0) {
            sync(player);
        }
    }

    public static int getGiveUpTicks(LivingEntity entity) {
        return entity.getPersistentData().func_74775_l(NBT_KEY).func_74762_e("GiveUpTicks");
    }

    /**
     * Keeps Duration and Cooldown, so the cooldown begins counting down in tick right after
     * revival.
     */
    public static void revive(ServerPlayerEntity player) {
        CompoundNBT data = getOrCreate(player);
        data.func_74757_a("Downed", false);
        data.func_74768_a("TicksLeft", 0);
        data.func_74768_a("GiveUpTicks", 0);
        data.func_74768_a("AuraTicks", 0);
        data.func_74757_a("UsedSkill", false);
        data.func_74757_a("LockSkills", false);
        data.func_74757_a("FreeSkillMode", false);
        player.getPersistentData().func_218657_a(NBT_KEY, data);
        player.field_70725_aQ = 0;

        AgingRateState ageState = AgingRateState.of(player);
        ageState.clearDownedCool();
        ageState.save(player);
        // Tells tracking clients and the player to reset their copy of the death-pose counter
        // zeroed above.
        PacketManager.sendToClientsTrackingAndSelf(new TrResetDeathTimePacket(player.func_145782_y()), player);
        sync(player);
    }

    public static void onTrueDeath(ServerPlayerEntity player) {
        // Both checks need the downed flag, so they must run before clearDowned clears it.
        boolean gloriousDeath = qualifiesForGloriousDeath(player);
        boolean lastWords = qualifiesForLastWords(player);
        // A real death resets the cooldown, so the next life can use the last stand at once.
        clearDowned(player, true);
        if (gloriousDeath) {
            awardAdvancement(player, ADVANCEMENT_ID, "glorious_death");
        }
        if (lastWords) {
            awardAdvancement(player, LAST_WORDS_ADVANCEMENT_ID, "last_words");
        }
        // Goes to every client, not only trackers, so no client keeps stale downed state for this
        // entity id.
        syncToAll(player);
    }

    public static void copyOnClone(PlayerEntity original, PlayerEntity clone, boolean wasDeath) {
        CompoundNBT data = original.getPersistentData().func_74775_l(NBT_KEY).func_74737_b();
        data.func_74757_a("Downed", false);
        data.func_74768_a("TicksLeft", 0);
        data.func_74768_a("GiveUpTicks", 0);
        data.func_74768_a("AuraTicks", 0);
        data.func_74757_a("UsedSkill", false);
        data.func_74757_a("LockSkills", false);
        data.func_74757_a("FreeSkillMode", false);
        // Cooldown survives a non-death clone and is reset only when the clone follows a death.
        if (wasDeath) {
            data.func_74768_a("Cooldown", 0);
        }
        clone.getPersistentData().func_218657_a(NBT_KEY, data);
        if (clone instanceof ServerPlayerEntity) {
            syncToAll((ServerPlayerEntity) clone);
        }
    }

    private static void finishAndDie(ServerPlayerEntity player) {
        // Qualification is read before clearDowned for the same reason as in onTrueDeath.
        boolean gloriousDeath = qualifiesForGloriousDeath(player);
        boolean lastWords = qualifiesForLastWords(player);
        // Passing false keeps the cooldown running, unlike onTrueDeath.
        clearDowned(player, false);
        // Clients are cleared before the lethal hit so the downed display is gone by the time the
        // death screen appears.
        syncToAll(player);
        if (gloriousDeath) {
            awardAdvancement(player, ADVANCEMENT_ID, "glorious_death");
        }
        if (lastWords) {
            awardAdvancement(player, LAST_WORDS_ADVANCEMENT_ID, "last_words");
        }
        // Float.MAX_VALUE guarantees the hit exceeds any health or absorption, and out-of-world
        // damage passes death protection, so the player always dies here.
        player.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
    }

    private static boolean qualifiesForGloriousDeath(ServerPlayerEntity player) {
        CompoundNBT data = getOrCreate(player);
        // Requires still being downed, so callers must check before clearing the flag.
        return isDowned(player) && data.func_74762_e("AuraTicks") >= AURA_ACHIEVE_TICKS;
    }

    private static boolean qualifiesForLastWords(ServerPlayerEntity player) {
        CompoundNBT data = getOrCreate(player);
        // Awarded only when free-skill mode was active and onStaminaConsumed recorded at least one
        // skill use.
        return isDowned(player) && data.func_74767_n("FreeSkillMode") && data.func_74767_n("UsedSkill");
    }

    /**
     * AuraTicks, UsedSkill and Duration are left as they are; tryStart resets them on the next
     * start.
     */
    private static void clearDowned(ServerPlayerEntity player, boolean resetCooldown) {
        CompoundNBT data = getOrCreate(player);
        data.func_74757_a("Downed", false);
        data.func_74768_a("TicksLeft", 0);
        data.func_74768_a("GiveUpTicks", 0);
        data.func_74757_a("LockSkills", false);
        data.func_74757_a("FreeSkillMode", false);
        if (resetCooldown) {
            data.func_74768_a("Cooldown", 0);
        }
        player.getPersistentData().func_218657_a(NBT_KEY, data);
        player.field_70725_aQ = 0;

        AgingRateState ageState = AgingRateState.of(player);
        ageState.clearDownedCool();
        ageState.save(player);
    }

    private static void awardAdvancement(ServerPlayerEntity player, ResourceLocation id, String criterion) {
        // Without a server there is nothing to look up, and an unknown advancement id is skipped
        // silently.
        if (player.func_184102_h() == null) {
            return;
        }
        Advancement advancement = player.func_184102_h().func_191949_aK().func_192778_a(id);
        if (advancement != null) {
            player.func_192039_O().func_192750_a(advancement, criterion);
        }
    }

    private static void broadcastDeathMessage(ServerPlayerEntity player, DamageSource source) {
        ITextComponent message = player.func_110142_aN().func_151521_b();
        player.field_71133_b.func_184103_al().func_232641_a_(message, ChatType.SYSTEM, Util.field_240973_b_);
    }

    private static int getCooldownTicks(ServerPlayerEntity player) {
        return player.getPersistentData().func_74775_l(NBT_KEY).func_74762_e("Cooldown");
    }

    private static CompoundNBT getOrCreate(LivingEntity entity) {
        CompoundNBT data = entity.getPersistentData().func_74775_l(NBT_KEY);
        // A new empty compound is not attached to the entity, so every caller that writes must put
        // it back under NBT_KEY.
        return data.isEmpty() ? new CompoundNBT() : data;
    }

    public static void sync(ServerPlayerEntity player) {
        CompoundNBT data = player.getPersistentData().func_74775_l(NBT_KEY);
        // Goes only to clients tracking the player and the player themselves, so it suits frequent
        // updates; syncToAll is for end-of-state messages.
        NetworkHandler.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new ResolveDownedSyncPacket(player.func_145782_y(), data.func_74767_n("Downed"), data.func_74762_e("TicksLeft"), getDuration(player), data.func_74762_e("GiveUpTicks"), data.func_74767_n("LockSkills")));
    }

    public static void syncToAll(ServerPlayerEntity player) {
        CompoundNBT data = player.getPersistentData().func_74775_l(NBT_KEY);
        // Sends the same fields as sync, but to every connected client.
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new ResolveDownedSyncPacket(player.func_145782_y(), data.func_74767_n("Downed"), data.func_74762_e("TicksLeft"), getDuration(player), data.func_74762_e("GiveUpTicks"), data.func_74767_n("LockSkills")));
    }
}
