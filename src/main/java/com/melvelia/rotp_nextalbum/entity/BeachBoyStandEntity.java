/*
 * Runs a stand entity that owns a fishing-line kit: it keeps the user holding exactly one tracked
 * rod, pushes its line settings onto the user's hook entity, and mirrors cast and reel state onto
 * the rod stack. Line length, collision, thorns, sound sense, crush damage and whip animation
 * state live in synced entity data, so both sides read them through the getters. On the server,
 * each tick re-reads the user's BeachBoySettingsEffect, polices the rod count, and then syncs the
 * hook and the rod. Manual control is tied to the hook: enabling it makes sure a hook exists, and
 * losing the hook ends it. Removal from the world discards the hook, the rods and the rod tracker.
 */
package com.melvelia.rotp_nextalbum.entity;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityType;
import com.github.standobyte.jojo.init.ModStatusEffects;
import com.github.standobyte.jojo.itemtracking.SidedItemTrackerMap;
import com.github.standobyte.jojo.itemtracking.itemcap.TrackerItemStack;
import com.github.standobyte.jojo.network.PacketManager;
import com.github.standobyte.jojo.network.packets.fromserver.StandControlStatusPacket;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.BeachBoyRodItem;
import com.melvelia.rotp_nextalbum.stand.BeachBoySettingsEffect;
import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;
import com.melvelia.rotp_nextalbum.util.BeachBoySettings;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class BeachBoyStandEntity extends StandEntity {
    /**
     * Key in the player's persistent data holding the UUID of the rod's item tracker; it outlives
     * this entity so the next summon can tell whether the old rod still exists somewhere.
     */
    private static final String ROD_TRACKER_KEY = "BeachBoyRodTracker";

    /**
     * Every line setting and whip flag is an EntityDataManager parameter so client copies see what
     * the server sets; each gets its default in the data-definition override below, and
     * DATA_WHIP_TICKS counts down while a whip animation plays.
     */
    private static final DataParameter<Float> DATA_MAX_LENGTH = EntityDataManager.<Float>func_187226_a(BeachBoyStandEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Boolean> DATA_BLOCK_COLLISION = EntityDataManager.<Boolean>func_187226_a(BeachBoyStandEntity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> DATA_THORNS = EntityDataManager.<Boolean>func_187226_a(BeachBoyStandEntity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Float> DATA_THORNS_MULTIPLIER = EntityDataManager.<Float>func_187226_a(BeachBoyStandEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Boolean> DATA_SOUND_SENSE = EntityDataManager.<Boolean>func_187226_a(BeachBoyStandEntity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Integer> DATA_WHIP_TICKS = EntityDataManager.<Integer>func_187226_a(BeachBoyStandEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> DATA_WHIP_VERTICAL = EntityDataManager.<Boolean>func_187226_a(BeachBoyStandEntity.class,
            DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> DATA_WHIP_LTR = EntityDataManager.<Boolean>func_187226_a(BeachBoyStandEntity.class,
            DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> DATA_WHIP_UPWARD = EntityDataManager.<Boolean>func_187226_a(BeachBoyStandEntity.class,
            DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> DATA_CRUSH_DAMAGE = EntityDataManager.<Boolean>func_187226_a(BeachBoyStandEntity.class,
            DataSerializers.field_187198_h);

    public BeachBoyStandEntity(StandEntityType<BeachBoyStandEntity> type, World world) {
        super(type, world);
        this.field_70145_X = true;
        this.func_189654_d(true);
        // Overwrites the DEFAULT_LENGTH registered during data definition with the range cap
        // computed for this stand, so a fresh stand starts at its full allowed length.
        this.field_70180_af.func_187227_b(DATA_MAX_LENGTH, BeachBoyLine.standRangeCap(this));
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(DATA_MAX_LENGTH, BeachBoyLine.DEFAULT_LENGTH);
        this.field_70180_af.func_187214_a(DATA_BLOCK_COLLISION, false);
        // Thorns, sound sense, crush damage and upward whip default to true, and the NBT reader
        // keeps true when those keys are missing, so old saves and new stands agree.
        this.field_70180_af.func_187214_a(DATA_THORNS, true);
        this.field_70180_af.func_187214_a(DATA_THORNS_MULTIPLIER, BeachBoyLine.DEFAULT_THORNS_MULTIPLIER);
        this.field_70180_af.func_187214_a(DATA_SOUND_SENSE, true);
        this.field_70180_af.func_187214_a(DATA_WHIP_TICKS, 0);
        this.field_70180_af.func_187214_a(DATA_WHIP_VERTICAL, false);
        this.field_70180_af.func_187214_a(DATA_WHIP_LTR, false);
        this.field_70180_af.func_187214_a(DATA_WHIP_UPWARD, true);
        this.field_70180_af.func_187214_a(DATA_CRUSH_DAMAGE, true);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        followHookCamera();
        int whip = getWhipTicks();
        // The countdown runs only on the server and Math.max keeps it at 0 or above; clients see
        // the lowered value through the synced parameter. While it is above zero, tickWhippedHost
        // runs once per tick.
        if (whip > 0) {
            if (!this.field_70170_p.field_72995_K) {
                BeachBoyCombatUtil.tickWhippedHost(this);
                this.field_70180_af.func_187227_b(DATA_WHIP_TICKS, Math.max(getWhipTicks() - 1, 0));
            }
        }
        if (!this.field_70170_p.field_72995_K) {
            LivingEntity user = this.getUser();
            if (user instanceof PlayerEntity) {
                PlayerEntity player = (PlayerEntity)user;
                BeachBoySettings.ensure(user);
                // Settings are copied before ensureSingleRod so that a rod handed out by giveRod
                // gets the current max line length as its reel value.
                applySettingsFromUser();
                ensureSingleRod(player);
                // ensureSingleRod may force-unsummon the stand when the tracked rod is somewhere
                // else; the liveness check stops hook and rod syncing on an entity that is going
                // away.
                if (!this.func_70089_S()) {
                    return;
                }
                syncLineSettingsToHook(player);
                syncRodVisuals(player);
            }
            // Runs for any user, not only players, so manual control also ends when findHook finds
            // no hook for a non-player user.
            stopRemoteIfNoHook();
        }
    }

    @Override
    public void func_213352_e(Vector3d travelVector) {
        // Under manual control the stand's own movement input is dropped and its velocity zeroed;
        // followHookCamera sets its position each tick instead.
        if (this.isManuallyControlled()) {
            this.func_213317_d(Vector3d.field_186680_a);
            return;
        }
        super.func_213352_e(travelVector);
    }

    @Override
    public void setManualControl(boolean manualControl, boolean keepPosition) {
        // Enabling always passes keepPosition true to the superclass, whatever the caller asked.
        // The hook is created first, so the stand has something to follow on the very next tick.
        if (manualControl) {
            ensureHookForRemote();
            super.setManualControl(true, true);
            return;
        }
        // Disabling clears the hook's remote flag first; otherwise followHookCamera's per-tick
        // re-set would stop, but the hook would stay flagged as remote.
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(this.getUser());
        if (hook != null) {
            hook.setRemoteControlled(false);
        }
        super.setManualControl(false, keepPosition);
    }

    /**
     * These four expose the inherited movement inputs read-only. The travel override discards them
     * for this entity while it is manually controlled, so they only matter to whatever reads them.
     */
    public float getControlForward() {
        return this.field_191988_bg;
    }

    public float getControlStrafe() {
        return this.field_70702_br;
    }

    public boolean isControlJumping() {
        return this.field_70703_bu;
    }

    public boolean isControlSneaking() {
        return this.func_225608_bj_();
    }

    // While remotely controlled, the stand sits on the hooked entity (or the hook itself) so the camera follows it.
    private void followHookCamera() {
        if (!this.isManuallyControlled()) {
            return;
        }
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(this.getUser());
        if (hook == null || !hook.func_70089_S()) {
            return;
        }
        // The remote flag is set again every tick, so it holds even if the hook lost it between
        // ticks.
        hook.setRemoteControlled(true);
        Entity host = hook.getHookedEntity();
        double x;
        double y;
        double z;
        if (host != null && host.func_70089_S()) {
            x = host.func_226277_ct_();
            // The host's y is taken with a 0.85 height factor rather than at its feet; with no
            // live host the stand uses the hook's own position.
            y = host.func_226283_e_(0.85D);
            z = host.func_226281_cx_();
        } else {
            x = hook.func_226277_ct_();
            y = hook.func_226278_cu_();
            z = hook.func_226281_cx_();
        }
        this.func_70107_b(x, y, z);
        this.func_213317_d(Vector3d.field_186680_a);
    }

    private void ensureHookForRemote() {
        // Spawning happens only on the server; on a client this returns and leaves the hook lookup
        // to the synced world.
        if (this.field_70170_p.field_72995_K) {
            return;
        }
        LivingEntity user = this.getUser();
        if (!(user instanceof PlayerEntity)) {
            return;
        }
        PlayerEntity player = (PlayerEntity)user;
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(player);
        // A new hook is spawned only when none exists, with a sound at the player's position; an
        // existing hook is reused and just flagged as remote.
        if (hook == null) {
            hook = new BeachBoyHookEntity(this.field_70170_p, player);
            this.field_70170_p.func_217376_c(hook);
            this.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(),
                    player.func_226281_cx_(), SoundEvents.field_187612_G, SoundCategory.NEUTRAL, 0.5F, 0.8F);
        }
        hook.setRemoteControlled(true);
    }

    private void stopRemoteIfNoHook() {
        if (!this.isManuallyControlled()) {
            return;
        }
        LivingEntity user = this.getUser();
        if (BeachBoyStandUtil.findHook(user) != null) {
            return;
        }
        // The StandControlStatusPacket tells the owning client that control has ended, since the
        // server-side setManualControl alone does not change the client's control state.
        this.setManualControl(false, false);
        if (user instanceof ServerPlayerEntity) {
            PacketManager.sendToClient(new StandControlStatusPacket(false, false), (ServerPlayerEntity)user);
        }
    }

    private void applySettingsFromUser() {
        LivingEntity user = this.getUser();
        if (user == null) {
            return;
        }
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        BeachBoySettingsEffect.get(power).ifPresent(this::copySettingsFromEffect);
    }

    /**
     * Copies path line into block collision, and also crush damage, sound sense and max length;
     * thorns and the thorns multiplier are not taken from the effect. The length is clamped with
     * clampLength against this stand, so an oversized effect value ends up at the cap.
     */
    public void copySettingsFromEffect(BeachBoySettingsEffect effect) {
        if (effect == null) {
            return;
        }
        this.field_70180_af.func_187227_b(DATA_BLOCK_COLLISION, effect.isPathLine());
        this.field_70180_af.func_187227_b(DATA_CRUSH_DAMAGE, effect.isCrushDamage());
        this.field_70180_af.func_187227_b(DATA_SOUND_SENSE, effect.isSoundSense());
        this.field_70180_af.func_187227_b(DATA_MAX_LENGTH, BeachBoyLine.clampLength(effect.getMaxLength(), this));
        LivingEntity user = this.getUser();
        if (user instanceof PlayerEntity) {
            syncLineSettingsToHook((PlayerEntity)user);
            if (!this.field_70170_p.field_72995_K) {
                syncRodVisuals((PlayerEntity)user);
            }
        }
    }

    // Keeps exactly one rod in the inventory; if the tracked rod exists elsewhere, the stand is unsummoned instead.
    private void ensureSingleRod(PlayerEntity user) {
        // countRods sums stack sizes, not slots, so one slot holding a stack of 2 counts as 2.
        int count = countRods(user);
        if (count > 1) {
            // Example: count 3 gives extra 2; a first rod stack of size 1 loses 1, a later stack
            // loses the remaining 1, and the loop stops once extra reaches 0.
            int extra = count - 1;
            for (int i = 0; i < user.field_71071_by.func_70302_i_() && extra > 0; i++) {
                ItemStack stack = user.field_71071_by.func_70301_a(i);
                if (BeachBoyStandUtil.isRodItem(stack)) {
                    int removed = Math.min(extra, stack.func_190916_E());
                    stack.func_190918_g(removed);
                    extra -= removed;
                }
            }
            return;
        }
        if (count == 1) {
            return;
        }
        // Zero rods in the inventory: if the saved tracker still reports the rod as tracked, it
        // exists outside this inventory, so the stand is unsummoned instead of duplicating it. If
        // there is no tracker or it is no longer tracked, a new rod is given.
        UUID trackerId = getRodTrackerId(user);
        if (trackerId != null) {
            TrackerItemStack tracker = SidedItemTrackerMap.getSidedTrackers(user.field_70170_p).getTracker(trackerId);
            if (tracker != null && tracker.isTracked()) {
                unsummonMissingRod(user);
                return;
            }
        }
        giveRod(user);
    }

    private void unsummonMissingRod(PlayerEntity user) {
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        // Without a stand power or type there is nothing to unsummon through, so the stand stays.
        if (power == null || power.getType() == null) {
            return;
        }
        power.getType().forceUnsummon(user, power);
    }

    private void giveRod(PlayerEntity user) {
        ItemStack rod = new ItemStack(InitItems.BEACH_BOY_ROD.get());
        BeachBoyRodItem.setReel(rod, this.getMaxLineLength());
        BeachBoyRodItem.setCast(rod, BeachBoyStandUtil.findHook(user) != null);
        // Only server players get a tracker, and its id is stored so later ticks can find this rod
        // when it leaves the inventory.
        if (user instanceof ServerPlayerEntity) {
            TrackerItemStack tracker = TrackerItemStack.setTracked(rod, (ServerPlayerEntity)user);
            setRodTrackerId(user, tracker.getTrackerId());
        }
        int selected = user.field_71071_by.field_70461_c;
        ItemStack held = user.field_71071_by.func_70301_a(selected);
        if (held.func_190926_b()) {
            user.field_71071_by.func_70299_a(selected, rod);
            return;
        }
        // If the selected slot is occupied, the rod first tries the normal inventory insert. If
        // that fails, a copy of the held item is dropped and the rod takes the selected slot, so
        // the rod is never lost.
        if (user.field_71071_by.func_70441_a(rod)) {
            return;
        }
        user.func_71019_a(held.func_77946_l(), false);
        user.field_71071_by.func_70299_a(selected, rod);
    }

    private int countRods(PlayerEntity user) {
        int count = 0;
        for (int i = 0; i < user.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = user.field_71071_by.func_70301_a(i);
            if (BeachBoyStandUtil.isRodItem(stack)) {
                count += stack.func_190916_E();
            }
        }
        return count;
    }

    private void syncLineSettingsToHook(PlayerEntity user) {
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        if (hook == null) {
            return;
        }
        hook.setMaxLineLength(this.getMaxLineLength());
        hook.setLineBlockCollision(this.hasLineBlockCollision());
        hook.setLineThornsEnabled(this.isLineThornsEnabled());
        hook.setLineThornsMultiplier(this.getLineThornsMultiplier());
    }

    private void syncRodVisuals(PlayerEntity user) {
        // The rod shows as cast while a hook exists or while a whip animation is still counting
        // down. With a hook, the reel shown is the hook's visual reel length instead of the max
        // length.
        boolean cast = BeachBoyStandUtil.findHook(user) != null || this.getWhipTicks() > 0;
        float reel = this.getMaxLineLength();
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        if (hook != null) {
            reel = hook.getVisualReelLength();
        }
        boolean changed = false;
        for (int i = 0; i < user.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = user.field_71071_by.func_70301_a(i);
            if (!BeachBoyStandUtil.isRodItem(stack)) {
                continue;
            }
            if (BeachBoyRodItem.isCast(stack) != cast) {
                BeachBoyRodItem.setCast(stack, cast);
                changed = true;
            }
            // Float.compare checks for an exact match, so only a real change is written, and the
            // inventory is marked changed only when at least one rod stack was altered.
            if (Float.compare(BeachBoyRodItem.getReel(stack), reel) != 0) {
                BeachBoyRodItem.setReel(stack, reel);
                changed = true;
            }
        }
        if (changed) {
            user.field_71071_by.func_70296_d();
        }
    }

    public float getMaxLineLength() {
        return this.field_70180_af.func_187225_a(DATA_MAX_LENGTH);
    }

    public void setMaxLineLength(float length) {
        // The clamped value is both stored and written back to the settings effect. Without the
        // write-back, the next tick's applySettingsFromUser would copy the effect's old length
        // over this one.
        float clamped = BeachBoyLine.clampLength(length, this);
        this.field_70180_af.func_187227_b(DATA_MAX_LENGTH, clamped);
        LivingEntity user = this.getUser();
        if (user instanceof PlayerEntity) {
            syncLineSettingsToHook((PlayerEntity)user);
            if (!this.field_70170_p.field_72995_K) {
                syncRodVisuals((PlayerEntity)user);
                IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
                BeachBoySettingsEffect.get(power).ifPresent(effect -> {
                    // The effect is written only when it differs, which avoids redundant updates
                    // every call.
                    if (Float.compare(effect.getMaxLength(), clamped) != 0) {
                        effect.setMaxLength(clamped);
                    }
                });
            }
        }
    }

    /**
     * Returns the value after clamping, not next. Example: if the sum passes the cap, the caller
     * gets the capped length.
     */
    public float adjustMaxLineLength(float delta) {
        float next = this.getMaxLineLength() + delta;
        this.setMaxLineLength(next);
        return this.getMaxLineLength();
    }

    public boolean hasLineBlockCollision() {
        return this.field_70180_af.func_187225_a(DATA_BLOCK_COLLISION);
    }

    /**
     * Collision is pushed to the hook at once; the thorns setters below only store their value,
     * and the hook picks them up through the server tick's syncLineSettingsToHook.
     */
    public void setLineBlockCollision(boolean collide) {
        this.field_70180_af.func_187227_b(DATA_BLOCK_COLLISION, collide);
        LivingEntity user = this.getUser();
        if (user instanceof PlayerEntity) {
            syncLineSettingsToHook((PlayerEntity)user);
        }
    }

    public boolean isLineThornsEnabled() {
        return this.field_70180_af.func_187225_a(DATA_THORNS);
    }

    public void setLineThornsEnabled(boolean enabled) {
        this.field_70180_af.func_187227_b(DATA_THORNS, enabled);
    }

    public float getLineThornsMultiplier() {
        return this.field_70180_af.func_187225_a(DATA_THORNS_MULTIPLIER);
    }

    public void setLineThornsMultiplier(float multiplier) {
        // Negative multipliers are floored to zero, so -0.5 is stored as 0.0.
        this.field_70180_af.func_187227_b(DATA_THORNS_MULTIPLIER, Math.max(0.0F, multiplier));
    }

    public boolean isSoundSenseEnabled() {
        return this.field_70180_af.func_187225_a(DATA_SOUND_SENSE);
    }

    public void setSoundSenseEnabled(boolean enabled) {
        this.field_70180_af.func_187227_b(DATA_SOUND_SENSE, enabled);
    }

    public boolean isCrushDamageEnabled() {
        return this.field_70180_af.func_187225_a(DATA_CRUSH_DAMAGE);
    }

    public void setCrushDamageEnabled(boolean enabled) {
        this.field_70180_af.func_187227_b(DATA_CRUSH_DAMAGE, enabled);
    }

    // Alternates the swing direction on each whip so consecutive swings go back and forth.
    public void playWhip(boolean vertical) {
        // Only the flag for the chosen axis flips; the other axis keeps its last direction for the
        // next swing of that kind.
        this.field_70180_af.func_187227_b(DATA_WHIP_VERTICAL, vertical);
        if (vertical) {
            this.field_70180_af.func_187227_b(DATA_WHIP_UPWARD, !this.field_70180_af.func_187225_a(DATA_WHIP_UPWARD));
        } else {
            this.field_70180_af.func_187227_b(DATA_WHIP_LTR, !this.field_70180_af.func_187225_a(DATA_WHIP_LTR));
        }
        // Restarts the countdown at WHIP_ANIM_TICKS even if a swing is already playing; stopWhip
        // zeroes it, which also ends the cast state that syncRodVisuals derives from it.
        this.field_70180_af.func_187227_b(DATA_WHIP_TICKS, BeachBoyCombatUtil.WHIP_ANIM_TICKS);
    }

    public void stopWhip() {
        this.field_70180_af.func_187227_b(DATA_WHIP_TICKS, 0);
    }

    public int getWhipTicks() {
        return this.field_70180_af.func_187225_a(DATA_WHIP_TICKS);
    }

    public boolean isWhipVertical() {
        return this.field_70180_af.func_187225_a(DATA_WHIP_VERTICAL);
    }

    public boolean isWhipLeftToRight() {
        return this.field_70180_af.func_187225_a(DATA_WHIP_LTR);
    }

    public boolean isWhipUpward() {
        return this.field_70180_af.func_187225_a(DATA_WHIP_UPWARD);
    }

    private UUID getRodTrackerId(PlayerEntity user) {
        CompoundNBT data = user.getPersistentData();
        // Returns null when no id was ever stored or clearTrackedRod removed it, which
        // ensureSingleRod treats as no tracked rod.
        return data.func_186855_b(ROD_TRACKER_KEY) ? data.func_186857_a(ROD_TRACKER_KEY) : null;
    }

    private void setRodTrackerId(PlayerEntity user, UUID uuid) {
        user.getPersistentData().func_186854_a(ROD_TRACKER_KEY, uuid);
    }

    /**
     * Clears every slot holding a rod whatever its stack size, so no copy survives in the
     * inventory.
     */
    private void removeAllRods(PlayerEntity user) {
        for (int i = 0; i < user.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = user.field_71071_by.func_70301_a(i);
            if (BeachBoyStandUtil.isRodItem(stack)) {
                user.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
            }
        }
    }

    private void clearTrackedRod(PlayerEntity player) {
        UUID trackerId = getRodTrackerId(player);
        if (trackerId != null) {
            SidedItemTrackerMap trackerMap = SidedItemTrackerMap.getSidedTrackers(player.field_70170_p);
            TrackerItemStack tracker = trackerMap.getTracker(trackerId);
            if (tracker != null) {
                ItemStack tracked = tracker.getItem();
                // The tracked stack is emptied wherever it currently is, so a rod dropped or
                // stored away also disappears before its tracker is removed.
                if (tracked != null && !tracked.func_190926_b()) {
                    tracked.func_190920_e(0);
                }
                trackerMap.removeTracker(trackerId);
            }
            // After this getRodTrackerId returns null and the next summon hands out a fresh rod.
            player.getPersistentData().func_82580_o(ROD_TRACKER_KEY);
        }
    }

    @Override
    public boolean func_70067_L() {
        // Always reports false, with no case split.
        return false;
    }

    /**
     * Returns true for every DamageSource passed in.
     */
    public boolean func_180431_b(DamageSource damageSrc) {
        return true;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Applied with Integer.MAX_VALUE for both duration and amplifier and all three boolean
        // flags off, each time the entity enters a world.
        this.func_195064_c(new EffectInstance(ModStatusEffects.FULL_INVISIBILITY.get(), Integer.MAX_VALUE, Integer.MAX_VALUE, false, false, false));
    }

    /**
     * Both leap values are constant zero whatever the stand's state.
     */
    public float getLeapStrength() {
        return 0.0F;
    }

    protected double leapBaseStrength() {
        return 0.0D;
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        // Line and toggle settings are saved, but whip state is not, so a reload starts with no
        // whip running.
        nbt.func_74776_a("MaxLength", this.getMaxLineLength());
        nbt.func_74757_a("BlockCollision", this.hasLineBlockCollision());
        nbt.func_74757_a("Thorns", this.isLineThornsEnabled());
        nbt.func_74776_a("ThornsMul", this.getLineThornsMultiplier());
        nbt.func_74757_a("SoundSense", this.isSoundSenseEnabled());
        nbt.func_74757_a("CrushDamage", this.isCrushDamageEnabled());
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        if (nbt.func_74764_b("MaxLength")) {
            // Loading goes through the setters, so the saved length is clamped again and, with a
            // player user present, pushed to the hook and settings effect as a live change would
            // be.
            this.setMaxLineLength(nbt.func_74760_g("MaxLength"));
        }
        // A missing BlockCollision key reads as false, matching its registered default; the three
        // toggles below treat a missing key as true.
        this.setLineBlockCollision(nbt.func_74767_n("BlockCollision"));
        this.setLineThornsEnabled(!nbt.func_74764_b("Thorns") || nbt.func_74767_n("Thorns"));
        if (nbt.func_74764_b("ThornsMul")) {
            this.setLineThornsMultiplier(nbt.func_74760_g("ThornsMul"));
        }
        this.setSoundSenseEnabled(!nbt.func_74764_b("SoundSense") || nbt.func_74767_n("SoundSense"));
        this.setCrushDamageEnabled(!nbt.func_74764_b("CrushDamage") || nbt.func_74767_n("CrushDamage"));
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Cleanup runs only on the server, where the hook, inventory and trackers are
        // authoritative.
        if (this.field_70170_p.field_72995_K) {
            return;
        }
        LivingEntity user = this.getUser();
        if (user instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity)user;
            BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(player);
            if (hook != null) {
                hook.func_70106_y();
            }
            // Rods are removed and the tracker cleared together, so the next summon finds no rod
            // and no tracked copy and hands out a fresh one.
            removeAllRods(player);
            clearTrackedRod(player);
        }
    }
}
