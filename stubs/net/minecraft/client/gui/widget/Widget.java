// Stand-in for Minecraft's Widget (host): a positioned GUI element with a message.
package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui {
    public int field_230690_l_;
    public int field_230691_m_;
    protected int field_230688_j_;
    protected int field_230689_k_;
    public boolean field_230693_o_ = true;
    public boolean field_230694_p_ = true;
    private ITextComponent message;

    public Widget(int x, int y, int width, int height, ITextComponent title) {
        this.field_230690_l_ = x;
        this.field_230691_m_ = y;
        this.field_230688_j_ = width;
        this.field_230689_k_ = height;
        this.message = title;
    }

    /** getMessage */
    public ITextComponent func_230458_i_() {
        return message;
    }

    /** onClick: a left click on the widget */
    public void func_230982_a_(double mouseX, double mouseY) {
    }

    /** mouseClicked: active, visible, left button and inside the widget */
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (field_230693_o_ && field_230694_p_ && button == 0 && mouseX >= field_230690_l_
                && mouseY >= field_230691_m_ && mouseX < field_230690_l_ + field_230688_j_
                && mouseY < field_230691_m_ + field_230689_k_) {
            // No click sound here; Minecraft plays one before onClick.
            func_230982_a_(mouseX, mouseY);
            return true;
        }
        return false;
    }
}
