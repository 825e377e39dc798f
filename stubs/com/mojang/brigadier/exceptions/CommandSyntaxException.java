// Stand-in for Brigadier's CommandSyntaxException (host): a command that cannot be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Errors the dispatcher itself raises. */
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Stack traces are never recorded here, unlike Brigadier by default.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String m = message.getString();
        // Shows all input before the cursor; Brigadier shows only the last ten characters, after
        // '...'.
        if (input != null && cursor >= 0) m += " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]";
        return m;
    }

    public int getCursor() {
        return cursor;
    }
}
