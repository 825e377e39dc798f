package com.melvelia.rotp_nextalbum.stand;

import com.github.standobyte.jojo.entity.stand.StandPose;

/** The Grateful Dead stand poses. */
public class TheGratefulDeadStandPose {

    /** Pose while the stand holds a grabbed target. */
    public static final StandPose GRAB = new StandPose("grab");

}
