// Stand-in for Minecraft's EffectType (host).
package net.minecraft.potion;

public enum EffectType {
    BENEFICIAL, HARMFUL, NEUTRAL
}
