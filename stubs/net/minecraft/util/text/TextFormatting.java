// Stand-in for Minecraft's TextFormatting (host): chat colours (with RGB) and formats.
package net.minecraft.util.text;

import javax.annotation.Nullable;

/**
 * Only five of Minecraft's formatting codes exist in this stub.
 */
public enum TextFormatting {
    GRAY('7', 0xAAAAAA),
    WHITE('f', 0xFFFFFF),
    BOLD('l', null), ITALIC('o', null),
    RESET('r', null);

    private final char code;
    @Nullable private final Integer color;

    TextFormatting(char code, @Nullable Integer color) {
        this.code = code;
        this.color = color;
    }

    public boolean func_96302_c() { return color != null; }

    @Nullable
    public Integer func_211163_e() { return color; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
