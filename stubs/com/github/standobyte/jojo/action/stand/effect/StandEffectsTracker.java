// Stand-in for JoJo's StandEffectsTracker (action): the stand effects of one power; started when added, ticked with the power.
package com.github.standobyte.jojo.action.stand.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;

public class StandEffectsTracker {
    private final IStandPower power;
    private final List<StandEffectInstance> effects = new ArrayList<>();

    public StandEffectsTracker(IStandPower power) {
        this.power = power;
    }

    public void addEffect(StandEffectInstance instance) {
        if (instance.userPower == null) {
            instance.withStand(power);
        }
        effects.add(instance);
        instance.onStart();
    }

    public void removeEffect(StandEffectInstance instance) {
        if (effects.remove(instance)) {
            instance.onStop();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends StandEffectInstance> Optional<T> getEffectOfType(StandEffectType<T> type) {
        for (StandEffectInstance effect : effects) {
            if (effect.getEffectType() == type && !effect.toBeRemoved()) {
                return Optional.of((T) effect);
            }
        }
        return Optional.empty();
    }

    public void tick() {
        for (StandEffectInstance effect : new ArrayList<>(effects)) {
            if (!effect.toBeRemoved()) {
                effect.onTick();
            }
            if (effect.toBeRemoved()) {
                removeEffect(effect);
            }
        }
    }

    public void onStandChanged() {
        for (StandEffectInstance effect : new ArrayList<>(effects)) {
            if (effect.removeOnStandChanged()) removeEffect(effect);
        }
    }
}
