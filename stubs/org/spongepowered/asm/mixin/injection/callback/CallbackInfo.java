// Stand-in for Mixin's CallbackInfo (host): what an @Inject handler gets to cancel the target method.
package org.spongepowered.asm.mixin.injection.callback;

import java.util.concurrent.CancellationException;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;

    /** Host side: a test makes one per simulated call of the target method. */
    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    /** Throws when the injector was not declared cancellable, as Mixin does. */
    public void cancel() throws CancellationException {
        // Unlike Mixin, this keeps no cancelled state.
        if (!cancellable) {
            throw new CancellationException(String.format("The call %s is not cancellable.", name));
        }
    }
}
