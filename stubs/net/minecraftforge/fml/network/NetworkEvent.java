// Stand-in for FML's NetworkEvent (host): the Context a message handler gets on the receiving side.
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayerEntity sender;

        /** Host side: made by SimpleChannel for each delivery; sender is null on the client. */
        public Context(NetworkDirection direction, ServerPlayerEntity sender) {
            this.sender = sender;
        }

        public ServerPlayerEntity getSender() {
            return sender;
        }

        /** Runs the work at once: both sides share this thread here. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            // Forge instead queues this work on the main thread.
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
