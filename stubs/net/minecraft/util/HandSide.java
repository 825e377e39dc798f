// Stand-in for Minecraft's HandSide (host).
package net.minecraft.util;

public enum HandSide {
    LEFT, RIGHT;

    public HandSide func_188468_a() { return this == LEFT ? RIGHT : LEFT; }
}
