// Stand-in for Minecraft's GameType (host).
package net.minecraft.world;

public enum GameType {
    NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
