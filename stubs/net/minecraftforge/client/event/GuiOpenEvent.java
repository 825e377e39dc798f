// Stand-in for Forge's GuiOpenEvent (host): a screen about to open; cancelling keeps the current one.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge also has setGui.
 */
@Cancelable
public class GuiOpenEvent extends Event {
    private Screen gui;

    public GuiOpenEvent(Screen gui) {
        this.gui = gui;
    }

    public Screen getGui() {
        return gui;
    }
}
