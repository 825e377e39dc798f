// Stand-in for Minecraft's ITooltipFlag (host): whether advanced tooltips are on.
package net.minecraft.client.util;

public interface ITooltipFlag {
    enum TooltipFlags implements ITooltipFlag {
        NORMAL(false);

        TooltipFlags(boolean advanced) {
        }
    }
}
