// Stand-in for Brigadier's CommandDispatcher (host): holds the command tree, parses input word by word and runs the command.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType TRAILING =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private static final SimpleCommandExceptionType INCOMPLETE =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<S>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    /** Parses the input against the tree and runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(new StringReader(input), source);
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        Match<S> match = new Match<>();
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        if (!parseNodes(root, input, source, new LinkedHashMap<String, Object>(), match, error)) {
            if (error[0] != null) throw error[0];
            throw (input.canRead() ? CommandSyntaxException.DISPATCHER_UNKNOWN_COMMAND : INCOMPLETE).createWithContext(input);
        }
        return match.node.getCommand().run(new CommandContext<>(source, input.getString(), match.arguments, match.node.getCommand()));
    }

    private static final class Match<S> {
        CommandNode<S> node;
        Map<String, Object> arguments;
    }

    private boolean parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args,
                               Match<S> match, CommandSyntaxException[] error) {
        int cursor = reader.getCursor();
        // A literal that matches the next word is the only candidate, as in Brigadier; else the arguments are tried.
        String nextWord = new StringReader(reader.getString().substring(cursor)).readUnquotedString();
        CommandNode<S> literal = node.getChild(nextWord);
        boolean literalMatches = literal instanceof LiteralCommandNode;
        // Redirect nodes are never followed in this stub, unlike in Brigadier.
        for (CommandNode<S> child : node.getChildren()) {
            if (literalMatches ? child != literal : child instanceof LiteralCommandNode) continue;
            if (!child.canUse(source)) continue;
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                child.parse(reader, childArgs);
                if (reader.canRead() && reader.peek() != ' ') throw TRAILING.createWithContext(reader);
            } catch (CommandSyntaxException e) {
                keepDeepest(error, e);
                reader.setCursor(cursor);
                continue;
            }
            if (reader.canRead()) {
                reader.skip();
                if (parseNodes(child, reader, source, childArgs, match, error)) return true;
            } else if (child.getCommand() != null) {
                match.node = child;
                match.arguments = childArgs;
                return true;
            } else {
                // Input that ends on a node without a command records this incomplete-command
                // message here, while Brigadier throws its unknown-command error.
                keepDeepest(error, INCOMPLETE.createWithContext(reader));
            }
            reader.setCursor(cursor);
        }
        if (reader.canRead()) {
            keepDeepest(error, (node == root ? CommandSyntaxException.DISPATCHER_UNKNOWN_COMMAND
                    : CommandSyntaxException.DISPATCHER_UNKNOWN_ARGUMENT).createWithContext(reader));
        }
        return false;
    }

    /** The error found furthest into the input is the one reported. */
    private static void keepDeepest(CommandSyntaxException[] error, CommandSyntaxException e) {
        // Brigadier instead reports a node's own error only when exactly one was collected, and
        // otherwise an unknown-command or unknown-argument error.
        if (error[0] == null || e.getCursor() > error[0].getCursor()) error[0] = e;
    }
}
