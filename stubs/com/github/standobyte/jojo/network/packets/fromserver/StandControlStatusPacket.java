// Stand-in for JoJo's StandControlStatusPacket (network): tells a client whether its stand is manually controlled.
package com.github.standobyte.jojo.network.packets.fromserver;

public class StandControlStatusPacket {
    /**
     * Both flags are dropped here, unlike JoJo's packet.
     */
    public StandControlStatusPacket(boolean manualControl, boolean keepPosition) {
    }
}
