// Stand-in for Minecraft's HandSide (host).
package net.minecraft.util;

public enum HandSide {
    LEFT, RIGHT;
}
