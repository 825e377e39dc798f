/*
 * Builds the mod's single network channel and registers each packet type on it with its encoder,
 * decoder, handler and allowed direction. init must run before anything is sent on CHANNEL. Both
 * sides must register the same messages in the same order, because a message is identified by the
 * id it gets here.
 */
package com.melvelia.rotp_nextalbum.network;

import java.util.Optional;

import com.melvelia.rotp_nextalbum.MelveLia;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both acceptance tests compare against this exact string, so a client and a server holding
     * different values fail the handshake for this channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel id is the mod id with the path main; the three lambdas give the version sent,
     * then the client-side and server-side acceptance tests.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MelveLia.MOD_ID, "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void init() {
        // Ids come from this counter in call order, 0 through 15 for the sixteen messages.
        // Inserting or reordering a registration shifts the id of every later message and breaks
        // compatibility with a peer that uses the old order.
        int id = 0;
        // Each message is bound to one direction and is handled only when it arrives going that
        // way; the client-bound ones take ids 0 through 8.
        CHANNEL.registerMessage(id++, AgingRateDebugPacket.class, AgingRateDebugPacket::encode, AgingRateDebugPacket::decode,
                AgingRateDebugPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, BeachBoySwimPosePacket.class, BeachBoySwimPosePacket::encode, BeachBoySwimPosePacket::decode,
                BeachBoySwimPosePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, CigaretteMouthSyncPacket.class, CigaretteMouthSyncPacket::encode, CigaretteMouthSyncPacket::decode,
                CigaretteMouthSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, CigaretteSmokePacket.class, CigaretteSmokePacket::encode, CigaretteSmokePacket::decode,
                CigaretteSmokePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, GrabSyncPacket.class, GrabSyncPacket::encode, GrabSyncPacket::decode,
                GrabSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ProsciuttoShadowSyncPacket.class, ProsciuttoShadowSyncPacket::encode, ProsciuttoShadowSyncPacket::decode,
                ProsciuttoShadowSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ResolveDownedSyncPacket.class, ResolveDownedSyncPacket::encode, ResolveDownedSyncPacket::decode,
                ResolveDownedSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, SexPistolsForcedTargetsPacket.class, SexPistolsForcedTargetsPacket::encode, SexPistolsForcedTargetsPacket::decode,
                SexPistolsForcedTargetsPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        // With eight client-bound messages ahead of it, this one gets id 8.
        CHANNEL.registerMessage(id++, AgingAuraSyncPacket.class, AgingAuraSyncPacket::encode, AgingAuraSyncPacket::decode,
                AgingAuraSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        // From here on the messages go from client to server, with ids 9 through 15, and their
        // handlers take the sending player from the context.
        CHANNEL.registerMessage(id++, BeachBoyHitLinePacket.class, BeachBoyHitLinePacket::encode, BeachBoyHitLinePacket::decode,
                BeachBoyHitLinePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, BeachBoyHookControlPacket.class, BeachBoyHookControlPacket::encode, BeachBoyHookControlPacket::decode,
                BeachBoyHookControlPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, BeachBoyLineLengthPacket.class, BeachBoyLineLengthPacket::encode, BeachBoyLineLengthPacket::decode,
                BeachBoyLineLengthPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, BeachBoyReelTugPacket.class, BeachBoyReelTugPacket::encode, BeachBoyReelTugPacket::decode,
                BeachBoyReelTugPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, GrabStrugglePacket.class, GrabStrugglePacket::encode, GrabStrugglePacket::decode,
                GrabStrugglePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, ProsciuttoSuitModePacket.class, ProsciuttoSuitModePacket::encode, ProsciuttoSuitModePacket::decode,
                ProsciuttoSuitModePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // This is the last registration, with id 15; a message registered after it takes id 16
        // without moving any existing id.
        CHANNEL.registerMessage(id++, ResolveDownedGiveUpPacket.class, ResolveDownedGiveUpPacket::encode, ResolveDownedGiveUpPacket::decode,
                ResolveDownedGiveUpPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
