// Stand-in for FML's SimpleChannel (host): encodes a message, decodes it and runs its handler on the other side in this JVM.
package net.minecraftforge.fml.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class SimpleChannel {
    private static final class Codec<M> {
        final int index;
        final Class<M> type;
        final BiConsumer<M, PacketBuffer> encoder;
        final Function<PacketBuffer, M> decoder;
        final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;
        final Optional<NetworkDirection> direction;

        Codec(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
            this.index = index;
            this.type = type;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
            this.direction = direction;
        }
    }

    /** Host side: one send, kept so tests can see what was sent and whether anyone received it. */
    public static final class SentMessage {
        public final Object message;
        public final NetworkDirection direction;
        public final List<ServerPlayerEntity> targets;
        public final boolean delivered;

        SentMessage(Object message, NetworkDirection direction, List<ServerPlayerEntity> targets, boolean delivered) {
            this.message = message;
            this.direction = direction;
            this.targets = targets;
            this.delivered = delivered;
        }
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new LinkedHashMap<>();
    private final List<SentMessage> sent = new ArrayList<>();

    /** Host side: made by NetworkRegistry.newSimpleChannel. */
    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
    }

    public synchronized <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, PacketBuffer> encoder,
                                                 Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
                                                 Optional<NetworkDirection> networkDirection) {
        for (Codec<?> c : codecs.values()) {
            if (c.index == index) throw new IllegalArgumentException("Message index " + index + " used twice on " + name);
        }
        codecs.put(messageType, new Codec<>(index, messageType, encoder, decoder, messageConsumer, networkDirection));
    }

    /**
     * To the client: delivered once when the local client player exists and the target includes the server
     * player with the same UUID. To the server (PacketDistributor.SERVER): as sendToServer.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        codecFor(message.getClass()); // an unregistered message fails here, as encoding would
        List<ServerPlayerEntity> players = target.getPlayers();
        ClientPlayerEntity local = Minecraft.func_71410_x().field_71439_g;
        boolean reaches = false;
        if (local != null) {
            UUID id = local.func_110124_au();
            for (ServerPlayerEntity p : players) {
                if (p != null && id.equals(p.func_110124_au())) {
                    reaches = true;
                    break;
                }
            }
        }
        record(message, NetworkDirection.PLAY_TO_CLIENT, players, reaches);
        // There is at most one delivery, to the local client, however many targets match; Forge
        // sends a packet to each target player's connection.
        if (reaches) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** The sender is the server player whose UUID is the local client player's. */
    public <M> void sendToServer(M message) {
        codecFor(message.getClass());
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ClientPlayerEntity local = Minecraft.func_71410_x().field_71439_g;
        ServerPlayerEntity sender = null;
        if (server != null && local != null) {
            sender = server.func_184103_al().func_177451_a(local.func_110124_au());
        }
        boolean reaches = server != null;
        record(message, NetworkDirection.PLAY_TO_SERVER, Collections.<ServerPlayerEntity>emptyList(), reaches);
        // Delivery needs only a running server; if no server player has the local UUID the handler
        // gets a null sender, which Forge does not give for a message from a client.
        if (reaches) deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    private synchronized void record(Object message, NetworkDirection direction, List<ServerPlayerEntity> targets, boolean delivered) {
        sent.add(new SentMessage(message, direction, Collections.unmodifiableList(new ArrayList<>(targets)), delivered));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayerEntity sender) {
        Codec<M> codec = (Codec<M>) codecFor(message.getClass());
        if (codec.direction.isPresent() && codec.direction.get() != direction) {
            throw new IllegalStateException("Message " + codec.type.getName() + " may only travel " + codec.direction.get());
        }
        PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
        codec.encoder.accept(message, buf);
        M decoded = codec.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The handler runs at once on the sending thread, not on the receiving side's network
        // thread as in Forge.
        codec.handler.accept(decoded, () -> context);
    }

    private synchronized Codec<?> codecFor(Class<?> type) {
        Codec<?> codec = codecs.get(type);
        if (codec != null) return codec;
        // Forge matches only the exact message class; this stub falls back to the first registered
        // supertype, in registration order.
        for (Codec<?> c : codecs.values()) {
            if (c.type.isAssignableFrom(type)) return c;
        }
        throw new IllegalArgumentException("No message registered on " + name + " for " + type.getName());
    }

    /** Host side: every message sent on this channel so far. */
    public synchronized List<SentMessage> getSentMessages() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }

    /** Host side: forgets the sent messages. */
    public synchronized void clearSentMessages() {
        sent.clear();
    }
}
