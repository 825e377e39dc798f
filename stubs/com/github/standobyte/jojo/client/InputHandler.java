// Stand-in for JoJo's InputHandler (client): which action hotbars have their controls locked.
package com.github.standobyte.jojo.client;

import java.util.EnumSet;
import java.util.Set;

import com.github.standobyte.jojo.client.controls.ControlScheme;

import net.minecraft.client.settings.KeyBinding;

public class InputHandler {
    private static final InputHandler INSTANCE = new InputHandler();

    public KeyBinding scrollAttack = new KeyBinding("jojo.key.scroll_attack", -1, "key.categories.jojo");
    public KeyBinding scrollAbility = new KeyBinding("jojo.key.scroll_ability", -1, "key.categories.jojo");
    public KeyBinding attackHotbar = new KeyBinding("jojo.key.attack_hotbar", -1, "key.categories.jojo");
    public KeyBinding abilityHotbar = new KeyBinding("jojo.key.ability_hotbar", -1, "key.categories.jojo");

    private final Set<ControlScheme.Hotbar> locked = EnumSet.noneOf(ControlScheme.Hotbar.class);

    public static InputHandler getInstance() {
        return INSTANCE;
    }

    public boolean areControlsLockedForHotbar(ControlScheme.Hotbar hotbar) {
        return locked.contains(hotbar);
    }
}
