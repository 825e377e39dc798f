// Stand-in for Brigadier's StringReader (host): a cursor over the command input.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        // Stops only at a space, unlike Brigadier, which stops at any character but digits,
        // letters, '_', '-', '.' and '+'.
        int start = cursor;
        while (canRead() && peek() != ' ') skip();
        return string.substring(start, cursor);
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        // Quotes get no special handling; Brigadier reads a possibly quoted string here.
        String value = readUnquotedString();
        if (value.isEmpty()) {
            throw new SimpleCommandExceptionType(new LiteralMessage("Expected bool")).createWithContext(this);
        }
        if (value.equals("true")) return true;
        if (value.equals("false")) return false;
        cursor = start;
        throw new SimpleCommandExceptionType(new LiteralMessage("Invalid bool, expected true or false but found '" + value + "'")).createWithContext(this);
    }
}
