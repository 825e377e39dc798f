// Stand-in for FML's NetworkHooks (host): the entity spawn packet; no connection exists here to send it on.
package net.minecraftforge.fml.network;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class NetworkHooks {
    /** Entities are shared by both sides in this JVM, so there is no spawn packet: returns null. */
    public static IPacket<?> getEntitySpawningPacket(Entity entity) {
        // Forge builds a real spawn packet.
        return null;
    }
}
