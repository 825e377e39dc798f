// Stand-in for JoJo's BloodParticlesPacket (network): blood particles flying from one point to another.
package com.github.standobyte.jojo.network.packets.fromserver;

import net.minecraft.util.math.vector.Vector3d;

public class BloodParticlesPacket {
    public final float speed;
    public final int count;
    public final int entityId;

    /**
     * source and dest are dropped here, unlike JoJo's packet.
     */
    public BloodParticlesPacket(Vector3d source, Vector3d dest, float speed, int count, int entityId) {
        this.speed = speed;
        this.count = count;
        this.entityId = entityId;
    }
}
