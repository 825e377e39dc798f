// Stand-in for Minecraft's EntityClassification (host): only the constants this mod names.
package net.minecraft.entity;

public enum EntityClassification {
    MONSTER, AMBIENT, MISC
}
