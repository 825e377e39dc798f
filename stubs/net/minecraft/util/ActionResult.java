// Stand-in for Minecraft's ActionResult (host): a result type plus a value.
package net.minecraft.util;

public class ActionResult<T> {
    private final ActionResultType type;

    /**
     * The result value is dropped here, whereas Minecraft's ActionResult keeps it.
     */
    public ActionResult(ActionResultType type, T result) {
        this.type = type;
    }

    public ActionResultType func_188397_a() { return type; }

    public static <T> ActionResult<T> func_226248_a_(T value) { return new ActionResult<T>(ActionResultType.SUCCESS, value); }

    public static <T> ActionResult<T> func_226249_b_(T value) { return new ActionResult<T>(ActionResultType.CONSUME, value); }

    public static <T> ActionResult<T> func_226251_d_(T value) { return new ActionResult<T>(ActionResultType.PASS, value); }

    public static <T> ActionResult<T> func_233538_a_(T value, boolean isClient) {
        return isClient ? func_226248_a_(value) : func_226249_b_(value);
    }
}
