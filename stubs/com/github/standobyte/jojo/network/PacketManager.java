// Stand-in for JoJo's PacketManager (network): sends JoJo's server-to-client packets; each packet records where it went.
package com.github.standobyte.jojo.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

public class PacketManager {
    private static final List<Object> SENT = new ArrayList<>();

    /**
     * The stub only lists the message; JoJo's manager sends it to the client.
     */
    public static void sendToClient(Object msg, ServerPlayerEntity player) {
        if (player != null) {
            SENT.add(msg);
        }
    }

    // To every player in the entity's world, the entity itself included when it is a player.
    public static void sendToClientsTrackingAndSelf(Object msg, Entity entity) {
        if (entity == null) {
            return;
        }
        List<? extends PlayerEntity> players = entity.field_70170_p.func_217369_A();
        if (!players.isEmpty() || entity instanceof PlayerEntity) {
            SENT.add(msg);
        }
    }
}
