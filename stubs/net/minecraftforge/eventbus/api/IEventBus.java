// Stand-in for Forge's IEventBus (host): registering listeners and posting events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * There is no unregister() here, unlike Forge's IEventBus, so listeners stay for good.
 */
public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /**
     * The event type is read from the consumer's class when it names it; for a lambda or method
     * reference it is learnt on the first event that the lambda's own cast rejects. Use the
     * overload with a Class to give it up front.
     */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer);

    <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Returns true when the event was cancelled. */
    boolean post(Event event);
}
