// Stand-in for JoJo's TrResetDeathTimePacket (network): tells clients to reset an entity's death timer.
package com.github.standobyte.jojo.network.packets.fromserver;

public class TrResetDeathTimePacket {
    public final int entityId;

    public TrResetDeathTimePacket(int entityId) {
        this.entityId = entityId;
    }
}
