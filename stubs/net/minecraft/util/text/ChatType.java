// Stand-in for Minecraft's ChatType (host).
package net.minecraft.util.text;

/**
 * Minecraft also has CHAT and GAME_INFO.
 */
public enum ChatType {
    SYSTEM
}
