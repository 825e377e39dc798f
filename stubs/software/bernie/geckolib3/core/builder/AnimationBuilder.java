// Stand-in for GeckoLib's AnimationBuilder (host): an ordered list of animations to play.
package software.bernie.geckolib3.core.builder;

public class AnimationBuilder {
    /**
     * Records nothing, unlike GeckoLib.
     */
    public AnimationBuilder addAnimation(String animationName, Boolean shouldLoop) {
        return this;
    }
}
