// Stand-in for Minecraft's StringTextComponent (host): literal text.
package net.minecraft.util.text;

public class StringTextComponent extends TextComponent {
    public static final ITextComponent field_240750_d_ = new StringTextComponent("");

    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    public String func_150265_g() { return text; }

    @Override
    public String func_150261_e() { return text; }

    @Override
    public StringTextComponent func_230532_e_() { return new StringTextComponent(text); }
}
