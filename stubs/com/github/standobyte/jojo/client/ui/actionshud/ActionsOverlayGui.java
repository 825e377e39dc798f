// Stand-in for JoJo's ActionsOverlayGui (client): the actions HUD; whether it is shown and for which power.
package com.github.standobyte.jojo.client.ui.actionshud;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.client.Minecraft;

public class ActionsOverlayGui {
    private static final ActionsOverlayGui INSTANCE = new ActionsOverlayGui();

    private boolean active;
    private IPower.PowerClassification currentMode = IPower.PowerClassification.STAND;

    public static ActionsOverlayGui getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }

    public IPower.PowerClassification getCurrentMode() {
        return currentMode;
    }

    // Host-side: shows or hides the HUD for a power kind.
    public void setMode(boolean active, IPower.PowerClassification mode) {
        this.active = active;
        this.currentMode = mode;
    }

    // The HUD shows the action's extra info while it is open on the local player's stand and the stand has that action.
    public boolean showExtraActionHud(Action<?> action) {
        Minecraft mc = Minecraft.func_71410_x();
        if (!active || currentMode != IPower.PowerClassification.STAND || mc.field_71439_g == null || action == null) {
            return false;
        }
        IStandPower power = IStandPower.getPlayerStandPower(mc.field_71439_g);
        return power.hasPower() && (power.getType().getAttacks().contains(action) || power.getType().getAbilities().contains(action));
    }
}
