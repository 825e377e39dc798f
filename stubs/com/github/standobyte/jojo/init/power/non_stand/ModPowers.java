// Stand-in for JoJo's ModPowers (init): the non-stand power types the mod names.
package com.github.standobyte.jojo.init.power.non_stand;

import com.github.standobyte.jojo.power.impl.nonstand.type.hamon.HamonPowerType;
import com.github.standobyte.jojo.util.general.LazySupplier;

public class ModPowers {
    public static final LazySupplier<HamonPowerType> HAMON = new LazySupplier<>(HamonPowerType::new);
}
