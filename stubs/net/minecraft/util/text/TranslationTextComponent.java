// Stand-in for Minecraft's TranslationTextComponent (host): a translation key with arguments; no language is
// loaded, so its text is the key (as the game shows a key it has no translation for).
package net.minecraft.util.text;

public class TranslationTextComponent extends TextComponent {
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key) {
        this(key, new Object[0]);
    }

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }

    public String func_150268_i() { return key; }

    public Object[] func_150271_j() { return args; }

    @Override
    public String func_150261_e() { return key; }
}
