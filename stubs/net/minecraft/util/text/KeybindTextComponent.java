// Stand-in for Minecraft's KeybindTextComponent (host): the name of a key binding (shown as its id here).
package net.minecraft.util.text;

public class KeybindTextComponent extends TextComponent {
    private final String keybind;

    public KeybindTextComponent(String keybind) {
        this.keybind = keybind;
    }

    @Override
    public String func_150261_e() { return keybind; }
}
