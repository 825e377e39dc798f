// Stand-in for Minecraft's Screen (host): size, widgets, and Forge's init path (InitGuiEvent Pre/Post around init()); draws nothing.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;


import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FocusableGui;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen extends FocusableGui {
    protected final List<Widget> field_230705_e_ = new ArrayList<>();
    protected Minecraft field_230706_i_;
    public int field_230708_k_;
    public int field_230709_l_;
    protected final List<Widget> field_230710_m_ = new ArrayList<>();

    /**
     * The title is dropped here; Minecraft keeps it and returns it from getTitle.
     */
    protected Screen(ITextComponent title) {
    }

    /** init(minecraft, width, height): Forge posts InitGuiEvent.Pre (cancel skips init) and Post */
    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        this.field_230706_i_ = minecraft;
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
        if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(this, field_230710_m_))) {
            field_230710_m_.clear();
            field_230705_e_.clear();
            func_231160_c_();
        }
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_230710_m_));
        // widgets that listeners added to the button list also take clicks
        for (Widget widget : field_230710_m_) {
            if (!field_230705_e_.contains(widget)) {
                field_230705_e_.add(widget);
            }
        }
    }

    /** init */
    protected void func_231160_c_() {
    }

    /** addButton */
    protected <T extends Widget> T func_230480_a_(T button) {
        field_230710_m_.add(button);
        field_230705_e_.add(button);
        return button;
    }

    /** host-side: the buttons as init left them */
    public List<Widget> getButtons() {
        return field_230710_m_;
    }

    /** mouseClicked: the first widget that takes the click */
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        for (Widget widget : new ArrayList<>(field_230705_e_)) {
            if (widget.func_231044_a_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public Minecraft getMinecraft() {
        return field_230706_i_;
    }
}
