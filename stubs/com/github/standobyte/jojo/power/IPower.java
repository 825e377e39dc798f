// Stand-in for JoJo's IPower (power): a power attached to a living entity that runs actions.
package com.github.standobyte.jojo.power;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.ActionTarget;

import net.minecraft.entity.LivingEntity;

public interface IPower<P extends IPower<P, T>, T extends IPowerType<P, T>> {
    LivingEntity getUser();

    @Nullable
    T getType();

    boolean hasPower();

    @Nullable
    Action<P> getHeldAction();

    ActionTarget getMouseTarget();

    boolean canUsePower();

    // Host-side click path: condition checks, then perform or start holding.
    boolean clickAction(Action<P> action, boolean shift, ActionTarget target);

    // Host-side release of a held action (fires it when held long enough).
    void stopHeldAction(boolean shouldFire);

    void tick();

    enum PowerClassification {
        STAND
    }
}
