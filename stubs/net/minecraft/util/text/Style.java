// Stand-in for Minecraft's Style (host): an immutable colour plus bold/italic flags.
package net.minecraft.util.text;

import javax.annotation.Nullable;

/**
 * There is no equals here, so two styles with the same values compare unequal; Minecraft's Style
 * compares its fields.
 */
public class Style {
    public static final Style field_240709_b_ = new Style(null, null, null);

    @Nullable private final Color color;
    @Nullable private final Boolean bold;
    @Nullable private final Boolean italic;

    private Style(@Nullable Color color, @Nullable Boolean bold, @Nullable Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Style func_240718_a_(@Nullable Color color) { return new Style(color, bold, italic); }

    public Style func_240713_a_(@Nullable Boolean bold) { return new Style(color, bold, italic); }

    public Style func_240722_b_(@Nullable Boolean italic) { return new Style(color, bold, italic); }

    /** Applies a formatting code: a colour, bold, italic, or RESET. */
    public Style func_240721_b_(TextFormatting formatting) {
        if (formatting == TextFormatting.RESET) return field_240709_b_;
        if (formatting == TextFormatting.BOLD) return func_240713_a_(true);
        if (formatting == TextFormatting.ITALIC) return func_240722_b_(true);
        if (formatting.func_96302_c()) return func_240718_a_(Color.func_240744_a_(formatting));
        return this;
    }

    /** This style, with unset values taken from parent. */
    public Style func_240719_a_(Style parent) {
        if (this == field_240709_b_) return parent;
        if (parent == field_240709_b_) return this;
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic);
    }

    @Override
    public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}"; }
}
