// Stand-in for Minecraft's FocusableGui (host): the GUI base between AbstractGui and Screen.
package net.minecraft.client.gui;

public abstract class FocusableGui extends AbstractGui {
}
