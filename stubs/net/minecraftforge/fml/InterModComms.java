// Stand-in for FML's InterModComms (host): queues IMC messages; the sent ones stay readable for tests.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    public static final class IMCMessage {
        private final String senderModId;
        private final String modId;
        private final String method;
        private final Supplier<?> thing;

        IMCMessage(String senderModId, String modId, String method, Supplier<?> thing) {
            this.senderModId = senderModId;
            this.modId = modId;
            this.method = method;
            this.thing = thing;
        }

        public String getSenderModId() {
            return senderModId;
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

    private static final List<IMCMessage> QUEUE = new ArrayList<>();
    private static final List<IMCMessage> SENT = new ArrayList<>();

    public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing) {
        if (!ModList.get().isLoaded(modId)) return false;
        IMCMessage msg = new IMCMessage(ModLoadingContext.get().getActiveNamespace(), modId, method, thing);
        QUEUE.add(msg);
        SENT.add(msg);
        return true;
    }

    /** Takes the queued messages for a mod out of the queue, as the receiver does. */
    public static Stream<IMCMessage> getMessages(String modId) {
        return getMessages(modId, s -> true);
    }

    public static synchronized Stream<IMCMessage> getMessages(String modId, Predicate<String> methodMatcher) {
        List<IMCMessage> out = new ArrayList<>();
        for (Iterator<IMCMessage> it = QUEUE.iterator(); it.hasNext(); ) {
            IMCMessage m = it.next();
            if (m.modId.equals(modId) && methodMatcher.test(m.method)) {
                out.add(m);
                it.remove();
            }
        }
        return out.stream();
    }

    /** Host side: every message sent so far, taken or not. */
    public static synchronized List<IMCMessage> getSentMessages() {
        return Collections.unmodifiableList(new ArrayList<>(SENT));
    }
}
