// Stand-in for Minecraft's MoverType (host).
package net.minecraft.entity;

public enum MoverType {
    SELF, PLAYER
}
