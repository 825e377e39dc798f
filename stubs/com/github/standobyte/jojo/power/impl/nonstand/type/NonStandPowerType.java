// Stand-in for JoJo's NonStandPowerType (power): a non-stand power (e.g. Hamon) and the data it keeps per user.
package com.github.standobyte.jojo.power.impl.nonstand.type;

import java.util.function.Supplier;

import com.github.standobyte.jojo.power.IPowerType;
import com.github.standobyte.jojo.power.impl.nonstand.INonStandPower;
import com.github.standobyte.jojo.power.impl.nonstand.TypeSpecificData;

public class NonStandPowerType<D extends TypeSpecificData> implements IPowerType<INonStandPower, NonStandPowerType<?>> {
    private final Supplier<D> dataFactory;

    public NonStandPowerType(Supplier<D> dataFactory) {
        this.dataFactory = dataFactory;
    }

    public D newSpecificDataInstance() {
        return dataFactory.get();
    }
}
