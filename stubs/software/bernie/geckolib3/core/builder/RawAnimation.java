// Stand-in for GeckoLib's RawAnimation (host): an animation name and its loop flag.
package software.bernie.geckolib3.core.builder;

public class RawAnimation {
    public final String animationName;
    public final Boolean loop;

    public RawAnimation(String animationName, Boolean loop) {
        this.animationName = animationName;
        this.loop = loop;
    }
}
