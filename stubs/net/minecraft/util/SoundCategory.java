// Stand-in for Minecraft's SoundCategory (host).
package net.minecraft.util;

public enum SoundCategory {
    /**
     * No HOSTILE constant here, unlike Minecraft, so ordinals from NEUTRAL on differ.
     */
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
