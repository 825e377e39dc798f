// Stand-in for Minecraft's Color (host): an RGB text colour.
package net.minecraft.util.text;

import javax.annotation.Nullable;

public final class Color {
    private final int value;

    private Color(int value) {
        this.value = value;
    }

    public static Color func_240743_a_(int rgb) { return new Color(rgb & 0xFFFFFF); }

    @Nullable
    public static Color func_240744_a_(TextFormatting formatting) {
        return formatting.func_96302_c() ? new Color(formatting.func_211163_e()) : null;
    }

    @Override
    public boolean equals(Object o) { return o instanceof Color && ((Color) o).value == value; }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() { return String.format("#%06X", value); }
}
