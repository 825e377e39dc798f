// Stand-in for Minecraft's TextComponent (host): the shared style and sibling list of text components.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponent implements IFormattableTextComponent {
    protected final List<ITextComponent> field_150264_a = new ArrayList<>();
    private Style style = Style.field_240709_b_;

    @Override
    public IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        field_150264_a.add(sibling);
        return this;
    }

    @Override
    public List<ITextComponent> func_150253_a() { return field_150264_a; }

    @Override
    public IFormattableTextComponent func_230530_a_(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style func_150256_b() { return style; }

    /**
     * Gives the plain text here; Minecraft prints the style and siblings instead.
     */
    @Override
    public String toString() { return getString(); }
}
