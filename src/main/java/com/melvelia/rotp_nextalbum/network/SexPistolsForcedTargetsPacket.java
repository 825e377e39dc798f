/*
 * Replaces the client's list of forced targets with the list sent by the other side. The wire form
 * is the list size, then for each target a boolean kind marker followed by either an entity
 * network id or a block position. decode rebuilds the targets in the same order. handle queues
 * SexPistolsForcedTargetClientState.setTargets with the whole list, and it runs only on the
 * client.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.client.SexPistolsForcedTargetClientState;
import com.melvelia.rotp_nextalbum.util.SexPistolsForcedTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class SexPistolsForcedTargetsPacket {
    private final List<SexPistolsForcedTarget> targets;

    public SexPistolsForcedTargetsPacket(List<SexPistolsForcedTarget> targets) {
        this.targets = targets;
    }

    public static void encode(SexPistolsForcedTargetsPacket message, PacketBuffer buffer) {
        buffer.func_150787_b(message.targets.size());
        for (SexPistolsForcedTarget target : message.targets) {
            // true marks an ENTITY target. Any other kind falls to the block branch and is decoded
            // back as a block target.
            buffer.writeBoolean(target.getKind() == SexPistolsForcedTarget.Kind.ENTITY);
            if (target.getKind() == SexPistolsForcedTarget.Kind.ENTITY) {
                buffer.writeInt(target.getEntityNetworkId());
            } else {
                // A null block position is written as BlockPos.field_177992_a so the reader always
                // finds a position to read. The decoded target then holds that position instead of
                // null.
                buffer.func_179255_a(target.getBlockPos() != null ? target.getBlockPos() : BlockPos.field_177992_a);
            }
        }
    }

    public static SexPistolsForcedTargetsPacket decode(PacketBuffer buffer) {
        int size = buffer.func_150792_a();
        List<SexPistolsForcedTarget> targets = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (buffer.readBoolean()) {
                // Only the network id crosses the wire, so the decoded entity target carries null
                // for its first argument and keeps just the id.
                targets.add(SexPistolsForcedTarget.entity(null, buffer.readInt()));
            } else {
                targets.add(SexPistolsForcedTarget.block(buffer.func_179259_c()));
            }
        }
        return new SexPistolsForcedTargetsPacket(targets);
    }

    public static void handle(SexPistolsForcedTargetsPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> SexPistolsForcedTargetClientState.setTargets(message.targets)));
        context.setPacketHandled(true);
    }
}
