// Stand-in for GeckoLib's AnimationEvent (host): what a controller's predicate sees for one frame.
package software.bernie.geckolib3.core.event.predicate;

import java.util.List;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;

public class AnimationEvent<T extends IAnimatable> {
    protected AnimationController<T> controller;

    /**
     * This stub drops every argument; GeckoLib keeps them for its getters.
     */
    public AnimationEvent(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving,
            List<Object> extraData) {
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public void setController(AnimationController<T> controller) {
        this.controller = controller;
    }
}
