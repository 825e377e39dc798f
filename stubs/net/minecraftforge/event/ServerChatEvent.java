// Stand-in for Forge's ServerChatEvent (host): a chat line from a player; cancelling drops it.
package net.minecraftforge.event;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ServerChatEvent extends Event {
    private final String message;
    private final ServerPlayerEntity player;

    public ServerChatEvent(ServerPlayerEntity player, String message, ITextComponent component) {
        // No getMessage or component here, unlike Forge.
        this.message = message;
        this.player = player;
    }

    public ServerPlayerEntity getPlayer() {
        return player;
    }
}
