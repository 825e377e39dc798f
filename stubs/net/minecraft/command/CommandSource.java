// Stand-in for Minecraft's CommandSource (host): the server plus an optional entity; records the feedback it gets.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;
    private final List<ITextComponent> feedback = new ArrayList<>();
    private final List<ITextComponent> errors = new ArrayList<>();

    // Host-side: a source for the server (entity null) or for an entity.
    public CommandSource(MinecraftServer server, @Nullable Entity entity) {
        this.server = server;
        this.entity = entity;
    }

    @Nullable

    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (!(entity instanceof ServerPlayerEntity)) throw REQUIRES_PLAYER.create();
        return (ServerPlayerEntity) entity;
    }

    // Feedback goes to the entity (a player keeps it as chat) and is recorded here.
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        // allowLogging is ignored here; the game also relays such feedback to operators.
        feedback.add(message);
        if (entity != null) entity.func_145747_a(message, Util.field_240973_b_);
    }

    public void func_197021_a(ITextComponent message) {
        // The message is recorded and sent as given; the game styles errors red.
        errors.add(message);
        if (entity != null) entity.func_145747_a(message, Util.field_240973_b_);
    }

    // Host-side: feedback and error messages this source received.
    public List<ITextComponent> getHostFeedback() { return feedback; }

    public List<ITextComponent> getHostErrors() { return errors; }
}
