// Stand-in for JoJo's ActionConditionResult (action): whether an action may run, with an optional message.
package com.github.standobyte.jojo.action;

import javax.annotation.Nullable;

import net.minecraft.util.text.ITextComponent;

public class ActionConditionResult {
    public static final ActionConditionResult POSITIVE = new ActionConditionResult(true, false, null);
    public static final ActionConditionResult NEGATIVE = new ActionConditionResult(false, false, null);

    private final boolean positive;
    private final boolean continueHold;
    private final ITextComponent warning;

    private ActionConditionResult(boolean positive, boolean continueHold, @Nullable ITextComponent warning) {
        this.positive = positive;
        this.continueHold = continueHold;
        this.warning = warning;
    }

    public static ActionConditionResult noMessage(boolean positive) {
        return positive ? POSITIVE : NEGATIVE;
    }

    public static ActionConditionResult createNegative(ITextComponent warning) {
        return new ActionConditionResult(false, false, warning);
    }

    public boolean isPositive() {
        return positive;
    }

    public boolean shouldStopHeldAction() {
        return !positive && !continueHold;
    }

    @Nullable
    public ITextComponent getWarning() {
        return warning;
    }
}
