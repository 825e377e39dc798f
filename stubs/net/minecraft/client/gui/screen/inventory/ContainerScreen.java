// Stand-in for Minecraft's ContainerScreen (host): a container GUI, centred on init, with the slot under the mouse set by the host.
package net.minecraft.client.gui.screen.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.util.text.ITextComponent;

public abstract class ContainerScreen<T extends Container> extends Screen {
    protected int field_147000_g = 166;
    protected int field_147009_r;
    /** the hovered slot; the host sets it where a mouse would */
    @Nullable
    public Slot field_147006_u;

    public ContainerScreen(T container, PlayerInventory playerInventory, ITextComponent title) {
        super(title);
    }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        // Only the top is set here; Minecraft also centres the left edge by xSize.
        field_147009_r = (field_230709_l_ - field_147000_g) / 2;
    }

    @Nullable
    public Slot getSlotUnderMouse() {
        return field_147006_u;
    }

    public int getGuiTop() {
        return field_147009_r;
    }
}
