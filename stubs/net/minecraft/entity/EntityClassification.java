// Stand-in for Minecraft's EntityClassification (host): only the constants this mod names.
package net.minecraft.entity;

public enum EntityClassification {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC
}
