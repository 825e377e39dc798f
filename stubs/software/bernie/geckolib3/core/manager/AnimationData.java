// Stand-in for GeckoLib's AnimationData (host): the controllers of one animatable instance, by name.
package software.bernie.geckolib3.core.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib3.core.controller.AnimationController;

public class AnimationData {
    @SuppressWarnings("rawtypes")
    private final Map<String, AnimationController> animationControllers = new LinkedHashMap<>();

    @SuppressWarnings("rawtypes")
    public AnimationController addAnimationController(AnimationController value) {
        return animationControllers.put(value.getName(), value);
    }

    @SuppressWarnings("rawtypes")
    public Map<String, AnimationController> getAnimationControllers() {
        return animationControllers;
    }
}
