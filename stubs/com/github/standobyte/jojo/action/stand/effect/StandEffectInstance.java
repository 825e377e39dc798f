// Stand-in for JoJo's StandEffectInstance (action): an effect a stand power keeps on itself (and targets), ticking with the power.
package com.github.standobyte.jojo.action.stand.effect;


import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.World;

public abstract class StandEffectInstance {
    protected final StandEffectType<?> effectType;
    protected LivingEntity user;
    protected World world;
    protected IStandPower userPower;
    protected int tickCount;
    private boolean toBeRemoved;
    private boolean started;
    private CompoundNBT lastSyncedData;

    public StandEffectInstance(StandEffectType<?> effectType) {
        this.effectType = effectType;
    }

    public StandEffectInstance withStand(IStandPower power) {
        this.userPower = power;
        this.user = power != null ? power.getUser() : null;
        this.world = user != null ? user.field_70170_p : null;
        return this;
    }

    public StandEffectType<?> getEffectType() {
        return effectType;
    }

    // ---- lifecycle, run by the power's StandEffectsTracker ----

    void onStart() {
        if (!started) {
            started = true;
            start();
        }
    }

    void onTick() {
        if (needsTarget()) {
            remove();
            return;
        }
        tick();
        tickCount++;
    }

    void onStop() {
        stop();
    }

    protected abstract void start();

    protected abstract void tick();

    protected abstract void stop();

    protected abstract boolean needsTarget();

    public void remove() {
        toBeRemoved = true;
    }

    public boolean toBeRemoved() {
        return toBeRemoved;
    }

    // ---- removal rules ----

    public boolean removeOnUserDeath() {
        return true;
    }

    public boolean removeOnUserLogout() {
        return true;
    }

    public boolean removeOnStandChanged() {
        return true;
    }

    // ---- data ----

    public void writeAdditionalPacketData(PacketBuffer buf, boolean toUser) {
    }

    public void readAdditionalPacketData(PacketBuffer buf, boolean toUser) {
    }

    protected abstract void writeAdditionalSaveData(CompoundNBT nbt);

    protected abstract void readAdditionalSaveData(CompoundNBT nbt);

    public CompoundNBT toNBT() {
        CompoundNBT nbt = new CompoundNBT();
        writeAdditionalSaveData(nbt);
        return nbt;
    }

    // Host-side sync: only the user's own copy; the saved data stands for what was sent.
    public void syncWithUserOnly(ServerPlayerEntity user) {
        // Nothing is sent to the player here, only stored; the mod's effect sends its data to the
        // user's client.
        lastSyncedData = toNBT();
    }
}
