// Stand-in for Minecraft's PlayerInteractionManager (host): holds the game mode.
package net.minecraft.server.management;

import net.minecraft.world.GameType;

public class PlayerInteractionManager {
    private GameType gameType = GameType.SURVIVAL;

    public GameType func_73081_b() { return gameType; }

    /**
     * Only stores the mode; Minecraft also updates the player's abilities.
     */
    public void func_73076_a(GameType type) { this.gameType = type; }
}
