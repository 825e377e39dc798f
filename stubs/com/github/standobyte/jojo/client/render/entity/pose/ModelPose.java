// Stand-in for JoJo's ModelPose (client): a set of part rotations making one pose of a model.
package com.github.standobyte.jojo.client.render.entity.pose;

import net.minecraft.entity.Entity;

public class ModelPose<T extends Entity> {
    /**
     * This stub keeps none of the rotations it is given, unlike the mod's ModelPose, which holds
     * them to set the model's parts into the pose.
     */
    public ModelPose(RotationAngle[] rotations) {
    }
}
