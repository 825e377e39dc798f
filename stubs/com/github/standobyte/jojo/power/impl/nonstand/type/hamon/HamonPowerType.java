// Stand-in for JoJo's HamonPowerType (power): the Hamon non-stand power.
package com.github.standobyte.jojo.power.impl.nonstand.type.hamon;

import com.github.standobyte.jojo.power.impl.nonstand.type.NonStandPowerType;

public class HamonPowerType extends NonStandPowerType<HamonData> {

    public HamonPowerType() {
        super(HamonData::new);
    }
}
