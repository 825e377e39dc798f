// Stand-in for Brigadier's CommandNode (host): a node of the command tree with children, command and requirement.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableCollection(children.values());
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** A child of the same name is merged: its command replaces, its children are added. */
    public void addChild(CommandNode<S> node) {
        // No RootCommandNode check; Brigadier throws UnsupportedOperationException for one.
        CommandNode<S> child = children.get(node.getName());
        if (child != null) {
            if (node.getCommand() != null) child.command = node.getCommand();
            for (CommandNode<S> grandchild : node.getChildren()) child.addChild(grandchild);
        } else {
            children.put(node.getName(), node);
        }
    }

    public abstract String getName();

    /** Reads this node's part of the input; arguments are stored under their name. */
    public abstract void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;
}
