// Stand-in for JoJo's StandEntityBlock (action): the held block action of a stand.
package com.github.standobyte.jojo.action.stand;

import com.github.standobyte.jojo.entity.stand.StandPose;

public class StandEntityBlock extends StandEntityAction {

    public StandEntityBlock() {
        this(new StandEntityAction.Builder().holdType().standPose(StandPose.BLOCK).staminaCostTick(0.5F));
    }

    public StandEntityBlock(StandEntityAction.AbstractBuilder<?> builder) {
        super(builder);
    }
}
