// Stand-in for JoJo's HamonAction (action): a Hamon (non-stand) action.
package com.github.standobyte.jojo.action.non_stand;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.power.impl.nonstand.INonStandPower;

public abstract class HamonAction extends Action<INonStandPower> {

    public HamonAction(Action.AbstractBuilder<?> builder) {
        super(builder);
    }
}
