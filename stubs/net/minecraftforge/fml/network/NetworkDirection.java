// Stand-in for FML's NetworkDirection (host): which way a packet travels.
package net.minecraftforge.fml.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.SERVER), PLAY_TO_CLIENT(LogicalSide.CLIENT);

    /**
     * The side is dropped; Forge exposes it through getReceptionSide().
     */
    NetworkDirection(LogicalSide receptionSide) {
    }
}
