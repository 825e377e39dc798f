// Stand-in for Forge's eventbus Event (host): cancelling and results, as the mod's handlers use them.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public Event() {}

    /** Cancelable when this class or a superclass carries @Cancelable. */
    public boolean isCancelable() {
        return hasInHierarchy(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }

    private boolean hasInHierarchy(Class<? extends java.lang.annotation.Annotation> annotation) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(annotation)) return true;
        }
        return false;
    }
}
