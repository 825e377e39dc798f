/*
 * Carries one holding flag from a client to the server. The flag is written and read as a single
 * boolean, and on the server thread ResolveDownedUtil.holdGiveUp receives the sending player and
 * that flag.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class ResolveDownedGiveUpPacket {
  private final boolean holding;

  public ResolveDownedGiveUpPacket(boolean holding) {
    this.holding = holding;
  }

  public static void encode(ResolveDownedGiveUpPacket msg, PacketBuffer buf) {
    buf.writeBoolean(msg.holding);
  }

  public static ResolveDownedGiveUpPacket decode(PacketBuffer buf) {
    return new ResolveDownedGiveUpPacket(buf.readBoolean());
  }

  public static void handle(ResolveDownedGiveUpPacket msg, Supplier<NetworkEvent.Context> ctx) {
    // The player lookup and state change are queued onto the main thread rather than run in the
    // network handler. A null sender, as on a packet that did not come from a player, means
    // nothing happens.
    ctx.get().enqueueWork(() -> {
      ServerPlayerEntity player = ctx.get().getSender();
      if (player != null) {
        ResolveDownedUtil.holdGiveUp(player, msg.holding);
      }
    });
    ctx.get().setPacketHandled(true);
  }
}
