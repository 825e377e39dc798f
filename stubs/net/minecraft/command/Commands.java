// Stand-in for Minecraft's Commands (host): the server's Brigadier dispatcher and the node builders.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    // Host-side: the server's commands are built once, and mods add theirs through RegisterCommandsEvent.
    public Commands() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    // Runs a command line (leading '/' optional); a syntax error goes to the source as an error message and gives 0.
    public int func_197059_a(CommandSource source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            // Only syntax errors are caught here; the game also reports other exceptions as failed
            // commands.
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.func_197021_a(new StringTextComponent(e.getMessage()));
            return 0;
        }
    }
}
