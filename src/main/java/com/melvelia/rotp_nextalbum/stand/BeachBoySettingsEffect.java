/*
 * Holds a user's Beach Boy settings as a continuous stand effect: a path-line toggle, crush
 * damage, sound sense and a maximum line length. These are kept in step with the summoned
 * BeachBoyStandEntity. getOrCreate returns the attached effect or adds a new one, seeded from the
 * stand when it is out. Each setter changes one value, pushes all settings to the stand through
 * applyToStand and then syncs the owning server player. The settings are kept through death,
 * logout and stand change, and travel in both packets and NBT.
 */
package com.melvelia.rotp_nextalbum.stand;

import com.github.standobyte.jojo.action.stand.effect.StandEffectInstance;
import com.github.standobyte.jojo.action.stand.effect.StandEffectType;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.init.InitStandEffects;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;

import java.util.Optional;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;

public class BeachBoySettingsEffect extends StandEffectInstance {
    private boolean pathLine;
    /**
     * Crush damage and sound sense start on and path line starts off. readAdditionalSaveData falls
     * back to the same true values for the first two.
     */
    private boolean crushDamage = true;
    private boolean soundSense = true;
    private float maxLength = BeachBoyLine.DEFAULT_LENGTH;

    public BeachBoySettingsEffect() {
        this(InitStandEffects.BEACH_BOY_SETTINGS.get());
    }

    public BeachBoySettingsEffect(StandEffectType<?> effectType) {
        super(effectType);
    }

    /**
     * Returns empty for a null power or when no effect of this type is attached.
     */
    public static Optional<BeachBoySettingsEffect> get(IStandPower power) {
        if (power == null) return Optional.empty();
        return power.getContinuousEffects().getEffectOfType(InitStandEffects.BEACH_BOY_SETTINGS.get());
    }

    /**
     * Unlike get, this uses power directly once no effect is found, so power must not be null. A
     * new effect copies the live stand's settings only when a BeachBoyStandEntity is summoned;
     * otherwise it keeps the field defaults.
     */
    public static BeachBoySettingsEffect getOrCreate(IStandPower power) {
        Optional<BeachBoySettingsEffect> existing = get(power);
        if (existing.isPresent()) return existing.get();

        BeachBoySettingsEffect created = new BeachBoySettingsEffect();
        if (power.getStandManifestation() instanceof BeachBoyStandEntity) {
            created.hydrateFromStand((BeachBoyStandEntity) power.getStandManifestation());
        }
        power.getContinuousEffects().addEffect(created);
        return created;
    }

    /**
     * Copies all four values from the stand. A null stand leaves the current values in place.
     */
    public void hydrateFromStand(BeachBoyStandEntity stand) {
        if (stand == null) return;
        this.pathLine = stand.hasLineBlockCollision();
        this.crushDamage = stand.isCrushDamageEnabled();
        this.soundSense = stand.isSoundSenseEnabled();
        this.maxLength = stand.getMaxLineLength();
    }

    public boolean isPathLine() {
        return pathLine;
    }

    public boolean isCrushDamage() {
        return crushDamage;
    }

    public boolean isSoundSense() {
        return soundSense;
    }

    public float getMaxLength() {
        return maxLength;
    }

    /**
     * Each setter ignores an unchanged value, so no stand update or packet is sent. A real change
     * pushes every setting to the stand, not only this one, and then syncs.
     */
    public void setPathLine(boolean pathLine) {
        if (this.pathLine == pathLine) return;
        this.pathLine = pathLine;
        applyToStand();
        syncUser();
    }

    public void setCrushDamage(boolean crushDamage) {
        if (this.crushDamage == crushDamage) return;
        this.crushDamage = crushDamage;
        applyToStand();
        syncUser();
    }

    public void setSoundSense(boolean soundSense) {
        if (this.soundSense == soundSense) return;
        this.soundSense = soundSense;
        applyToStand();
        syncUser();
    }

    public void setMaxLength(float maxLength) {
        // Lengths below BeachBoyLine.MIN_LENGTH are raised to it before the comparison, so a
        // request under the minimum counts as unchanged once the field already holds the minimum.
        float next = Math.max(BeachBoyLine.MIN_LENGTH, maxLength);
        if (Float.compare(this.maxLength, next) == 0) return;
        this.maxLength = next;
        applyToStand();
        syncUser();
    }

    /**
     * Does nothing until the effect has a userPower, or while the manifestation is not a
     * BeachBoyStandEntity. The stand then reads all settings from this instance.
     */
    public void applyToStand() {
        if (userPower == null) return;
        if (!(userPower.getStandManifestation() instanceof BeachBoyStandEntity)) return;
        BeachBoyStandEntity stand = (BeachBoyStandEntity) userPower.getStandManifestation();
        stand.copySettingsFromEffect(this);
    }

    /**
     * Sends only when a world exists, the check on world passes and the user is a
     * ServerPlayerEntity. The update goes to that one player through syncWithUserOnly.
     */
    private void syncUser() {
        if (world != null && !world.func_201670_d() && user instanceof ServerPlayerEntity) {
            syncWithUserOnly((ServerPlayerEntity) user);
        }
    }

    /**
     * Pushes the stored settings to a stand that is already summoned when the effect starts.
     */
    @Override
    protected void start() {
        applyToStand();
    }

    /**
     * Settings change only through the setters, so there is no per-tick or stop work.
     */
    @Override
    protected void tick() {
    }

    @Override
    protected void stop() {
    }

    @Override
    protected boolean needsTarget() {
        return false;
    }

    /**
     * Returning false for death, logout and stand change keeps the effect, and its settings,
     * attached across all three.
     */
    @Override
    public boolean removeOnUserDeath() {
        return false;
    }

    @Override
    public boolean removeOnUserLogout() {
        return false;
    }

    @Override
    public boolean removeOnStandChanged() {
        return false;
    }

    /**
     * The field order must match readAdditionalPacketData. toUser is ignored, so every receiver
     * gets the same four values.
     */
    @Override
    public void writeAdditionalPacketData(PacketBuffer buf, boolean toUser) {
        buf.writeBoolean(pathLine);
        buf.writeBoolean(crushDamage);
        buf.writeBoolean(soundSense);
        buf.writeFloat(maxLength);
    }

    @Override
    public void readAdditionalPacketData(PacketBuffer buf, boolean toUser) {
        pathLine = buf.readBoolean();
        crushDamage = buf.readBoolean();
        soundSense = buf.readBoolean();
        maxLength = buf.readFloat();
    }

    @Override
    protected void writeAdditionalSaveData(CompoundNBT nbt) {
        nbt.func_74757_a("PathLine", pathLine);
        nbt.func_74757_a("CrushDamage", crushDamage);
        nbt.func_74757_a("SoundSense", soundSense);
        nbt.func_74776_a("MaxLength", maxLength);
    }

    @Override
    protected void readAdditionalSaveData(CompoundNBT nbt) {
        pathLine = nbt.func_74767_n("PathLine");
        // Unlike PathLine, CrushDamage and SoundSense come out true whenever the first call on
        // their key returns false. MaxLength likewise keeps its current value unless that same
        // call returns true.
        crushDamage = !nbt.func_74764_b("CrushDamage") || nbt.func_74767_n("CrushDamage");
        soundSense = !nbt.func_74764_b("SoundSense") || nbt.func_74767_n("SoundSense");
        if (nbt.func_74764_b("MaxLength")) {
            maxLength = nbt.func_74760_g("MaxLength");
        }
    }
}
