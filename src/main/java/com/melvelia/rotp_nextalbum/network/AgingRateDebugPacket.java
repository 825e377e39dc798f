/*
 * Carries a debug toggle and five aging-rate float readings from an AgingRateSnapshot to the
 * client, where AgingRateDebugClient.handle receives them. The public constructor copies the
 * snapshot. encode writes the flag and floats in a fixed order, and decode reads them back in that
 * order through the private constructor. handle passes the values to client code on the game
 * thread.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.client.AgingRateDebugClient;
import com.melvelia.rotp_nextalbum.util.AgingRateSnapshot;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class AgingRateDebugPacket {

    private final boolean enabled;
    private final float min;
    private final float max;
    private final float zero;
    private final float base;
    private final float actual;

    public AgingRateDebugPacket(boolean enabled, AgingRateSnapshot snapshot) {
        this.enabled = enabled;

        // A null snapshot is accepted and every reading becomes 0.0F, so the packet still encodes
        // all six fields and decode stays in step.
        if (snapshot != null) {
            this.min = snapshot.min;
            this.max = snapshot.max;
            this.zero = snapshot.zero;
            this.base = snapshot.base;
            this.actual = snapshot.actual;
        } else {
            this.min = 0.0F;
            this.max = 0.0F;
            this.zero = 0.0F;
            this.base = 0.0F;
            this.actual = 0.0F;
        }
    }

    /**
     * Only decode uses this constructor, and its arguments arrive in wire order: the boolean, then
     * min, max, zero, base and actual.
     */
    private AgingRateDebugPacket(boolean enabled, float min, float max, float zero, float base, float actual) {
        this.enabled = enabled;
        this.min = min;
        this.max = max;
        this.zero = zero;
        this.base = base;
        this.actual = actual;
    }

    public static void encode(AgingRateDebugPacket msg, PacketBuffer buf) {
        buf.writeBoolean(msg.enabled);
        buf.writeFloat(msg.min);
        buf.writeFloat(msg.max);
        buf.writeFloat(msg.zero);
        buf.writeFloat(msg.base);
        buf.writeFloat(msg.actual);
    }

    public static AgingRateDebugPacket decode(PacketBuffer buf) {
        return new AgingRateDebugPacket(
                buf.readBoolean(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat()
        );
    }

    public static void handle(AgingRateDebugPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the call to the game thread. DistExecutor runs it only on the client
        // distribution, and the nested supplier lambda keeps AgingRateDebugClient from being
        // reached on a dedicated server.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> AgingRateDebugClient.handle(
                                msg.enabled,
                                msg.min,
                                msg.max,
                                msg.zero,
                                msg.base,
                                msg.actual
                        )
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
