// Stand-in for GeckoLib's AnimationController (host): asks its predicate each frame which animation to play; no keyframes are run.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    protected final T animatable;
    private final String name;
    public double transitionLengthTicks;
    private final IAnimationPredicate<T> animationPredicate;
    private AnimationBuilder currentAnimationBuilder;
    private PlayState lastPlayState;

    public AnimationController(T animatable, String name, float transitionLengthTicks,
            IAnimationPredicate<T> animationPredicate) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLengthTicks = transitionLengthTicks;
        this.animationPredicate = animationPredicate;
    }

    public void setAnimation(AnimationBuilder builder) {
        this.currentAnimationBuilder = builder;
    }

    public String getName() {
        return name;
    }

    /** host-side: the animation the predicate last set */
    public AnimationBuilder getCurrentAnimationBuilder() {
        return currentAnimationBuilder;
    }

    /** host-side: what the predicate last answered */
    public PlayState getLastPlayState() {
        return lastPlayState;
    }

    /** process: one frame, runs the predicate */
    public void process(AnimationEvent<T> event) {
        event.setController(this);
        lastPlayState = animationPredicate.test(event);
    }

    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }
}
