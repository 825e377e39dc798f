// Stand-in for Minecraft's ServerPlayNetHandler (host): a server player's connection; sent packets are kept in a list.
package net.minecraft.network.play;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.server.SPlayerPositionLookPacket;

public class ServerPlayNetHandler implements IServerPlayNetHandler {
    public ServerPlayerEntity field_147369_b;
    private final List<IPacket<?>> sent = new ArrayList<>();

    public ServerPlayNetHandler(ServerPlayerEntity player) {
        this.field_147369_b = player;
    }

    public void func_147359_a(IPacket<?> packet) { sent.add(packet); }

    /** Teleports the player and tells its client. */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        field_147369_b.func_70107_b(x, y, z);
        field_147369_b.field_70177_z = yaw;
        field_147369_b.field_70125_A = pitch;
        // Always teleport id 0; Minecraft increments it per teleport.
        func_147359_a(new SPlayerPositionLookPacket(x, y, z, yaw, pitch, EnumSet.noneOf(SPlayerPositionLookPacket.Flags.class), 0));
    }
}
