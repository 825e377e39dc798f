// Stand-in for Minecraft's SPlayerPositionLookPacket (host): a server teleport; flagged parts are relative.
package net.minecraft.network.play.server;

import java.util.Set;

import net.minecraft.network.IPacket;
import net.minecraft.network.play.IClientPlayNetHandler;

public class SPlayerPositionLookPacket implements IPacket<IClientPlayNetHandler> {
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    /**
     * Drops flags and teleportId, which Minecraft's packet sends to the client.
     */
    public SPlayerPositionLookPacket(double x, double y, double z, float yaw, float pitch, Set<SPlayerPositionLookPacket.Flags> flags, int teleportId) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public enum Flags {
        X, Y, Z, Y_ROT, X_ROT
    }
}
