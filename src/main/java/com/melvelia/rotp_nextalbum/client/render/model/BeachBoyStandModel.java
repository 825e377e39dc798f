/*
 * Stand model for the Beach Boy stand entity that declares no posed rotations. The idle pose holds
 * an empty rotation array, the summon poses are two empty arrays, and action-pose setup does
 * nothing.
 */
package com.melvelia.rotp_nextalbum.client.render.model;

import com.github.standobyte.jojo.client.render.entity.model.stand.HumanoidStandModel;
import com.github.standobyte.jojo.client.render.entity.pose.ModelPose;
import com.github.standobyte.jojo.client.render.entity.pose.RotationAngle;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;

public class BeachBoyStandModel extends HumanoidStandModel<BeachBoyStandEntity> {

    protected ModelPose<BeachBoyStandEntity> initIdlePose() {
        return new ModelPose<>(new RotationAngle[0]);
    }

    protected RotationAngle[][] initSummonPoseRotations() {
        return new RotationAngle[][] { new RotationAngle[0], new RotationAngle[0] };
    }

    @Override
    protected void initActionPoses() {}
}
