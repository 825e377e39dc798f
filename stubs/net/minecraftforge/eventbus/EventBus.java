// Stand-in for Forge's EventBus (host): dispatches post(event) to listeners by event type, priority and cancelling.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to (?:class )?([\\w.$]+)");

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, List<Listener>> byOwner = new IdentityHashMap<>();
    private long order;

    private static final class Listener {
        Class<?> eventType;          // null until learnt (lambda added without a type)
        final Type genericFilter;    // null: any generic type
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> invoker;
        final Object lambda;         // the consumer whose cast tells the type, when eventType is null
        final long seq;

        Listener(Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCanceled,
                 Consumer<Event> invoker, Object lambda, long seq) {
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.invoker = invoker;
            this.lambda = lambda;
            this.seq = seq;
        }
    }

    @Override
    public synchronized void register(Object target) {
        if (byOwner.containsKey(target)) return; // registering the same target twice adds nothing
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Listener> added = new ArrayList<>();
        // Walks the declared methods up the superclass chain, so non-public @SubscribeEvent
        // methods register too; Forge looks only at public methods.
        for (Method m : allMethods(cls)) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            }
            Type filter = null;
            Type param = m.getGenericParameterTypes()[0];
            if (param instanceof ParameterizedType && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])) {
                filter = rawType(((ParameterizedType) param).getActualTypeArguments()[0]);
            }
            m.setAccessible(true);
            final Object instance = isClass ? null : target;
            Consumer<Event> invoker = event -> {
                try {
                    m.invoke(instance, event);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            };
            added.add(new Listener(m.getParameterTypes()[0], filter, sub.priority(), sub.receiveCanceled(), invoker, null, order++));
        }
        byOwner.put(target, added);
        listeners.addAll(added);
    }

    private static List<Method> allMethods(Class<?> cls) {
        List<Method> out = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(out, c.getDeclaredMethods());
        }
        return out;
    }

    private static Type rawType(Type t) {
        if (t instanceof ParameterizedType) return ((ParameterizedType) t).getRawType();
        if (t instanceof Class) return t;
        return null; // wildcard or type variable: no filter
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        // Forge resolves a lambda's event type when it is added and throws if it cannot; here a
        // lambda whose type is not found stays untyped and is handed every posted event until its
        // own cast fails once, after which it keeps the type named in that failure.
        add(consumer, typeFromClass(consumer), null, priority, receiveCancelled);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(consumer, eventType, null, priority, receiveCancelled);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer) {
        add(consumer, typeFromClass(consumer), genericClassFilter, EventPriority.NORMAL, false);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(consumer, eventType, genericClassFilter, priority, receiveCancelled);
    }

    @SuppressWarnings("unchecked")
    private synchronized void add(Consumer<?> consumer, Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled) {
        Listener l = new Listener(type, filter, priority, receiveCanceled, (Consumer<Event>) consumer, consumer, order++);
        byOwner.computeIfAbsent(consumer, k -> new ArrayList<>()).add(l);
        listeners.add(l);
    }

    /** The event type named by a Consumer implementation's generic interface; null for lambdas. */
    private static Class<?> typeFromClass(Object consumer) {
        for (Class<?> c = consumer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Consumer.class) {
                    Type arg = rawType(((ParameterizedType) t).getActualTypeArguments()[0]);
                    if (arg instanceof Class && Event.class.isAssignableFrom((Class<?>) arg)) return (Class<?>) arg;
                }
            }
        }
        return null;
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        synchronized (this) {
            for (Listener l : listeners) {
                if (l.eventType != null && !l.eventType.isInstance(event)) continue;
                if (l.genericFilter != null && (!(event instanceof GenericEvent)
                        || !l.genericFilter.equals(((GenericEvent<?>) event).getGenericType()))) continue;
                matching.add(l);
            }
        }
        matching.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingLong(l -> l.seq));
        for (Listener l : matching) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.eventType == null) {
                tryUntyped(l, event);
            } else {
                l.invoker.accept(event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    /** A lambda of unknown type: its own checkcast rejects other events; that cast names its type. */
    private static void tryUntyped(Listener l, Event event) {
        try {
            l.invoker.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            String top = st.length > 0 ? st[0].getClassName() : "";
            boolean fromLambdaCast = top.equals(l.lambda.getClass().getName()) || top.equals(EventBus.class.getName());
            if (!fromLambdaCast) throw e;
            Matcher m = CAST_TARGET.matcher(String.valueOf(e.getMessage()));
            if (m.find()) {
                try {
                    Class<?> type = Class.forName(m.group(1), false, l.lambda.getClass().getClassLoader());
                    if (Event.class.isAssignableFrom(type)) l.eventType = type;
                } catch (ClassNotFoundException | LinkageError ignored) {
                    // stays untyped; the next mismatching event is skipped the same way
                }
            }
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }
}
