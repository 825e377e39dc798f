// Stand-in for Forge's RegisterCommandsEvent (host): hands the server's command dispatcher to listeners.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event {
    private final CommandDispatcher<CommandSource> dispatcher;

    /** Real Forge also takes Commands.EnvironmentType; nothing here reads it. */
    public RegisterCommandsEvent(CommandDispatcher<CommandSource> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public CommandDispatcher<CommandSource> getDispatcher() {
        return dispatcher;
    }
}
