// Stand-in for JoJo's IStandPower (power): the stand power every living entity carries (empty until given a stand).
package com.github.standobyte.jojo.power.impl.stand;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.stand.effect.StandEffectsTracker;
import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.power.impl.stand.type.StandType;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.common.util.LazyOptional;

public interface IStandPower extends IPower<IStandPower, StandType<?>> {

    static LazyOptional<IStandPower> getStandPowerOptional(LivingEntity entity) {
        if (entity == null) {
            return LazyOptional.empty();
        }
        IStandPower power = StandPower.of(entity);
        return LazyOptional.of(() -> power);
    }

    static IStandPower getPlayerStandPower(PlayerEntity player) {
        return StandPower.of(player);
    }

    // Host-side: gives the stand type to this power (replacing any previous one).
    boolean givePower(StandType<?> type);

    void clear();

    boolean isActive();

    @Nullable
    IStandManifestation getStandManifestation();

    void setStandManifestation(@Nullable IStandManifestation manifestation);

    boolean isUserCreative();

    float getStamina();

    float getMaxStamina();

    void setStamina(float amount);

    void addStamina(float amount);

    boolean consumeStamina(float amount);

    int getResolveLevel();

    void setResolveLevel(int level);

    ResolveCounter getResolveCounter();

    float getStatsDevelopment();

    StandEffectsTracker getContinuousEffects();

    boolean willSoulSpawn();

    void setWillSoulSpawn(boolean willSoulSpawn);
}
