// Stand-in for Brigadier's CommandContext (host): the source and parsed arguments a command runs with.
package com.mojang.brigadier.context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class CommandContext<S> {
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<>();

    static {
        // Brigadier also maps byte, short and char; here those primitive classes fail.
        PRIMITIVE_TO_WRAPPER.put(boolean.class, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(int.class, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(long.class, Long.class);
        PRIMITIVE_TO_WRAPPER.put(float.class, Float.class);
        PRIMITIVE_TO_WRAPPER.put(double.class, Double.class);
    }

    private final S source;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    /**
     * The input is ignored; Brigadier keeps it and stores arguments as parsed wrappers.
     */
    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.arguments = Collections.unmodifiableMap(arguments);
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = arguments.get(name);
        Class<?> wrapper = PRIMITIVE_TO_WRAPPER.containsKey(clazz) ? PRIMITIVE_TO_WRAPPER.get(clazz) : clazz;
        if (wrapper.isInstance(result)) return (V) result;
        throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
    }
}
