// Stand-in for Minecraft's GameSettings (host): the options and key bindings the mod reads.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.settings.PointOfView;

public class GameSettings {
    public boolean field_74336_f = true;
    public boolean field_74319_N;
    public double textBackgroundOpacity = 0.5D;
    public boolean backgroundForChatOnly = true;
    public final KeyBinding field_74314_A = new KeyBinding("key.jump", 32, "key.categories.movement");
    /**
     * No setter here, unlike Minecraft's setPointOfView.
     */
    private PointOfView pointOfView = PointOfView.FIRST_PERSON;

    /** getPointOfView */
    public PointOfView func_243230_g() {
        return pointOfView;
    }

    /** getTextBackgroundOpacity: the setting when the background is not limited to chat, else the default */
    public float func_216840_a(float defaultOpacity) {
        return backgroundForChatOnly ? defaultOpacity : (float) textBackgroundOpacity;
    }
}
