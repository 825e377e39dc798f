// Stand-in for JoJo's HamonData (power): a Hamon user's data; only the bloodstream efficiency.
package com.github.standobyte.jojo.power.impl.nonstand.type.hamon;

import com.github.standobyte.jojo.power.impl.nonstand.TypeSpecificData;

public class HamonData extends TypeSpecificData {
    private float bloodstreamEfficiency = 1.0F;

    public float getBloodstreamEfficiency() {
        return bloodstreamEfficiency;
    }
}
