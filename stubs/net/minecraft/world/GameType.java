// Stand-in for Minecraft's GameType (host).
package net.minecraft.world;

/**
 * Minecraft also has NOT_SET and ADVENTURE.
 */
public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
