package com.melvelia.rotp_nextalbum.item;

import net.minecraft.item.ItemStack;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Character-suit tooltip builder and shared utilities.
 */
public final class CharacterSuitTooltips {
    private CharacterSuitTooltips() {}

    /**
     * Builds one effect line: the effect name in the theme color, the worn/required piece count and
     * the description. When {@code required <= 1} the count is left out.
     */
    public static ITextComponent effectLine(int themeColor, String nameKey,
                                             int worn, int required, String descKey) {
        // themeColor is a packed RGB value used for the name and the counts.
        Style theme = Style.field_240709_b_.func_240718_a_(Color.func_240743_a_(themeColor));
        ITextComponent name = new TranslationTextComponent(nameKey).func_240703_c_(theme);
        ITextComponent desc = new TranslationTextComponent(descKey);
        // A single-piece effect uses the simple line with no worn/required count.
        if (required <= 1) {
            return new TranslationTextComponent("item.nextalbum.suit.effect.line.simple", name, desc);
        }
        return new TranslationTextComponent("item.nextalbum.suit.effect.line",
                name, new StringTextComponent(String.valueOf(worn)).func_240703_c_(theme),
                new StringTextComponent(String.valueOf(required)).func_240703_c_(theme), desc);
    }

    /**
     * Sets the vanilla "Unbreakable" flag on the stack.
     */
    public static void applyUnbreakable(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return;
        // Sets the vanilla tag key read by the game, so the stack stops taking durability damage.
        stack.func_196082_o().func_74757_a("Unbreakable", true);
    }
}
