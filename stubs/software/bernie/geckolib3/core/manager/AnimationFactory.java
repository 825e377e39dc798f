// Stand-in for GeckoLib's AnimationFactory (host): animation data per unique id; new data gets the animatable's controllers.
package software.bernie.geckolib3.core.manager;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib3.core.IAnimatable;

public class AnimationFactory {
    private final IAnimatable animatable;
    private final Map<Integer, AnimationData> animationDataMap = new HashMap<>();

    public AnimationFactory(IAnimatable animatable) {
        this.animatable = animatable;
    }

    public AnimationData getOrCreateAnimationData(Integer uniqueID) {
        AnimationData data = animationDataMap.get(uniqueID);
        if (data == null) {
            data = new AnimationData();
            animatable.registerControllers(data);
            animationDataMap.put(uniqueID, data);
        }
        return data;
    }
}
