// Stand-in for JoJo's INonStandPower (power): the non-stand power every living entity carries (empty until given one).
package com.github.standobyte.jojo.power.impl.nonstand;

import java.util.Optional;

import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.power.impl.nonstand.type.NonStandPowerType;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

public interface INonStandPower extends IPower<INonStandPower, NonStandPowerType<?>> {

    static LazyOptional<INonStandPower> getNonStandPowerOptional(LivingEntity entity) {
        if (entity == null) {
            return LazyOptional.empty();
        }
        INonStandPower power = NonStandPower.of(entity);
        return LazyOptional.of(() -> power);
    }

    // Host-side: gives the power type to this user (replacing any previous one).
    boolean givePower(NonStandPowerType<?> type);

    <D extends TypeSpecificData> Optional<D> getTypeSpecificData(NonStandPowerType<D> requiredType);
}
