// Stand-in for JoJo's NonStandPower (power): one per living entity; its type and that type's data.
package com.github.standobyte.jojo.power.impl.nonstand;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import com.github.standobyte.jojo.power.impl.PowerBaseImpl;
import com.github.standobyte.jojo.power.impl.nonstand.type.NonStandPowerType;

import net.minecraft.entity.LivingEntity;

public class NonStandPower extends PowerBaseImpl<INonStandPower, NonStandPowerType<?>> implements INonStandPower {
    /**
     * Powers exist only in this weak map keyed by entity, and nothing writes them to the entity's
     * saved data, so a type given here is gone once the entity is unloaded or the world reloads,
     * unlike the mod, where a player keeps their power across saves.
     */
    private static final Map<LivingEntity, NonStandPower> POWERS = new WeakHashMap<>();

    private NonStandPowerType<?> type;
    private TypeSpecificData data;

    public NonStandPower(LivingEntity user) {
        super(user);
    }

    public static synchronized NonStandPower of(LivingEntity entity) {
        NonStandPower power = POWERS.get(entity);
        if (power == null) {
            power = new NonStandPower(entity);
            POWERS.put(entity, power);
        }
        return power;
    }

    // Ticks this entity's non-stand power, if it has one (called from the stand power's LivingUpdateEvent hook).
    public static void tickFor(LivingEntity entity) {
        NonStandPower power;
        synchronized (NonStandPower.class) {
            power = POWERS.get(entity);
        }
        if (power != null) {
            power.tick();
        }
    }

    @Override
    protected INonStandPower getThis() {
        return this;
    }

    @Override
    public NonStandPowerType<?> getType() {
        return type;
    }

    @Override
    public boolean hasPower() {
        return type != null;
    }

    @Override
    public boolean givePower(NonStandPowerType<?> type) {
        this.type = type;
        this.data = type != null ? type.newSpecificDataInstance() : null;
        if (data != null) {
            data.setPower(this);
        }
        return type != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <D extends TypeSpecificData> Optional<D> getTypeSpecificData(NonStandPowerType<D> requiredType) {
        return requiredType != null && requiredType == type && data != null ? Optional.of((D) data) : Optional.empty();
    }
}
