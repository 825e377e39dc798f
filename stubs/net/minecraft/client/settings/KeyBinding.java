// Stand-in for Minecraft's KeyBinding (host): a named key whose pressed state the host sets.
package net.minecraft.client.settings;

public class KeyBinding {
    private boolean pressed;

    public KeyBinding(String description, int keyCode, String category) {
    }

    /** isKeyDown */
    public boolean func_151470_d() {
        return pressed;
    }

    /** setPressed */
    public void func_225593_a_(boolean pressed) {
        this.pressed = pressed;
    }
}
