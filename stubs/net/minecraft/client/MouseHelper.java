// Stand-in for Minecraft's MouseHelper (host): hands a mouse button press to the open screen as the real one does, Forge's MouseClickedEvent.Pre first.
package net.minecraft.client;

import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class MouseHelper {
    private final Minecraft minecraft;

    public MouseHelper(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // Host-side: the button is pressed with the cursor at (x, y); a cancelled Pre keeps the screen from seeing it.
    public void pressHost(double x, double y, int button) {
        Screen screen = minecraft.field_71462_r;
        if (screen == null || MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseClickedEvent.Pre(screen, x, y, button))) {
            return;
        }
        // Post follows handled clicks here; Forge posts it for unhandled ones.
        if (screen.func_231044_a_(x, y, button)) {
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseClickedEvent.Post(screen, x, y, button));
        }
    }
}
