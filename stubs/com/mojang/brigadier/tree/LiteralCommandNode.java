// Stand-in for Brigadier's LiteralCommandNode (host): matches one fixed word.
package com.mojang.brigadier.tree;

import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        if (!word.equals(literal)) {
            reader.setCursor(start);
            // Brigadier raises its 'Expected literal' error here, naming the word, not 'Unknown
            // command'.
            throw CommandSyntaxException.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
        }
    }
}
