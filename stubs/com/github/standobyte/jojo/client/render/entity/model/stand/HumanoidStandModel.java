// Stand-in for JoJo's HumanoidStandModel (client): a humanoid stand model built from its idle, summon and action poses.
package com.github.standobyte.jojo.client.render.entity.model.stand;

import com.github.standobyte.jojo.client.render.entity.pose.ModelPose;
import com.github.standobyte.jojo.client.render.entity.pose.RotationAngle;
import com.github.standobyte.jojo.entity.stand.StandEntity;

public class HumanoidStandModel<T extends StandEntity> extends StandEntityModel<T> {
    protected ModelPose<T> idlePose;
    protected RotationAngle[][] summonPoseRotations;

    /**
     * Unlike the mod's humanoid stand model, no body parts are made here, so the poses have no
     * parts to rotate.
     */
    public HumanoidStandModel() {
        this.idlePose = initIdlePose();
        this.summonPoseRotations = initSummonPoseRotations();
        initActionPoses();
    }

    protected ModelPose<T> initIdlePose() {
        return new ModelPose<>(new RotationAngle[0]);
    }

    protected RotationAngle[][] initSummonPoseRotations() {
        return new RotationAngle[0][];
    }

    protected void initActionPoses() {
    }
}
