// Stand-in for GeckoLib's AnimationController (host): asks its predicate each frame which animation to play; no keyframes are run.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    private final String name;
    private final IAnimationPredicate<T> animationPredicate;

    public AnimationController(T animatable, String name, float transitionLengthTicks,
            IAnimationPredicate<T> animationPredicate) {
        this.name = name;
        this.animationPredicate = animationPredicate;
    }

    /**
     * Empty here; GeckoLib queues the builder's animations to play.
     */
    public void setAnimation(AnimationBuilder builder) {
    }

    public String getName() {
        return name;
    }

    /** process: one frame, runs the predicate */
    public void process(AnimationEvent<T> event) {
        event.setController(this);
        animationPredicate.test(event);
    }

    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }
}
