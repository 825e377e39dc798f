// Stand-in for Minecraft's Pose (host).
package net.minecraft.entity;

public enum Pose {
    STANDING, SWIMMING, CROUCHING
}
