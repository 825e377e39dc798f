// Stand-in for GeckoLib's PlayState (host): whether a controller keeps playing.
package software.bernie.geckolib3.core;

public enum PlayState {
    /**
     * No STOP here, unlike GeckoLib.
     */
    CONTINUE
}
