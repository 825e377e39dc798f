// Stand-in for Minecraft's IngameGui (host): only the action-bar message is kept.
package net.minecraft.client.gui;

import net.minecraft.util.text.ITextComponent;

/**
 * Does nothing in this stub; Minecraft shows the message on the action bar.
 */
public class IngameGui extends AbstractGui {
    /** setOverlayMessage */
    public void func_175188_a(ITextComponent message, boolean animateColor) {
    }
}
