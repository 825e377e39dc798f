// Stand-in for Minecraft's IFormattableTextComponent (host): a text component that can be styled and appended to.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    IFormattableTextComponent func_230530_a_(Style style);

    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    default IFormattableTextComponent func_240702_b_(String text) { return func_230529_a_(new StringTextComponent(text)); }

    default IFormattableTextComponent func_240703_c_(Style style) { return func_230530_a_(style.func_240719_a_(func_150256_b())); }

    default IFormattableTextComponent func_240699_a_(TextFormatting formatting) { return func_230530_a_(func_150256_b().func_240721_b_(formatting)); }
}
