// Stand-in for Mixin's CallbackInfoReturnable (host): a CallbackInfo carrying the target method's return value.
package org.spongepowered.asm.mixin.injection.callback;

import java.util.concurrent.CancellationException;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    /** Host side: at RETURN the target's value is already there. */
    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    /** Sets the value and cancels the target (throws when not cancellable). */
    public void setReturnValue(R returnValue) throws CancellationException {
        super.cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }

    public boolean getReturnValueZ() {
        return returnValue == null ? false : (Boolean) returnValue;
    }

    public float getReturnValueF() {
        return returnValue == null ? 0.0F : (Float) returnValue;
    }
}
