/*
 * Sends one entity's downed state to clients: entity id, downed flag, ticks left, duration,
 * give-up ticks and a skill-lock flag. The buffer carries no field names, so encode and decode
 * must handle the six fields in the same order. handle queues the work on the main thread and
 * passes every value to ResolveDownedClient.handleSync, but only on the client side.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.client.ResolveDownedClient;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class ResolveDownedSyncPacket {
  private final int entityId;
  private final boolean downed;
  private final int ticksLeft;
  private final int duration;
  private final int giveUpTicks;
  private final boolean lockSkills;

  public ResolveDownedSyncPacket(int entityId, boolean downed, int ticksLeft, int duration, int giveUpTicks, boolean lockSkills) {
    this.entityId = entityId;
    this.downed = downed;
    this.ticksLeft = ticksLeft;
    this.duration = duration;
    this.giveUpTicks = giveUpTicks;
    this.lockSkills = lockSkills;
  }

  public static void encode(ResolveDownedSyncPacket msg, PacketBuffer buf) {
    buf.func_150787_b(msg.entityId);
    buf.writeBoolean(msg.downed);
    buf.func_150787_b(msg.ticksLeft);
    buf.func_150787_b(msg.duration);
    buf.func_150787_b(msg.giveUpTicks);
    buf.writeBoolean(msg.lockSkills);
  }

  public static ResolveDownedSyncPacket decode(PacketBuffer buf) {
    // Java evaluates arguments left to right, so these six reads line up with the constructor
    // parameters in exactly the order encode wrote them.
    return new ResolveDownedSyncPacket(buf.func_150792_a(), buf.readBoolean(), buf.func_150792_a(), buf.func_150792_a(), buf.func_150792_a(), buf.readBoolean());
  }

  public static void handle(ResolveDownedSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
    ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
        ResolveDownedClient.handleSync(msg.entityId, msg.downed, msg.ticksLeft, msg.duration, msg.giveUpTicks, msg.lockSkills)));
    ctx.get().setPacketHandled(true);
  }
}
