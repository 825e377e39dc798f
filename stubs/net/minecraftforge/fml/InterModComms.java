// Stand-in for FML's InterModComms (host): keeps every IMC message sent, readable by tests.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class InterModComms {
    public static final class IMCMessage {
        private final String modId;
        private final String method;
        private final Supplier<?> thing;

        IMCMessage(String senderModId, String modId, String method, Supplier<?> thing) {
            this.modId = modId;
            this.method = method;
            this.thing = thing;
        }

        public String getModId() {
            return modId;
        }

        public String getMethod() {
            return method;
        }

        @SuppressWarnings("unchecked")
        public <T> Supplier<T> getMessageSupplier() {
            return (Supplier<T>) thing;
        }
    }

    private static final List<IMCMessage> SENT = new ArrayList<>();

    public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing) {
        if (!ModList.get().isLoaded(modId)) return false;
        IMCMessage msg = new IMCMessage(ModLoadingContext.get().getActiveNamespace(), modId, method, thing);
        // Kept in one list that nothing drains; Forge queues per receiving mod and getMessages
        // removes them as they are taken. The sender id is dropped too.
        SENT.add(msg);
        return true;
    }

    /** Host side: every message sent so far, taken or not. */
    public static synchronized List<IMCMessage> getSentMessages() {
        return Collections.unmodifiableList(new ArrayList<>(SENT));
    }
}
