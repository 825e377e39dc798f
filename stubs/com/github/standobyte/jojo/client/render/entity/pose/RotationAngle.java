// Stand-in for JoJo's RotationAngle (client): a model part's rotation in a pose.
package com.github.standobyte.jojo.client.render.entity.pose;

import net.minecraft.client.renderer.model.ModelRenderer;

public class RotationAngle {
    /**
     * This stub drops the part and its three angles, unlike the mod's RotationAngle, which keeps
     * them to turn that part.
     */
    public RotationAngle(ModelRenderer modelRenderer, float angleX, float angleY, float angleZ) {
    }
}
