// Stand-in for Minecraft's IServerPlayNetHandler (host): the server side of a play connection.
package net.minecraft.network.play;

import net.minecraft.network.INetHandler;

public interface IServerPlayNetHandler extends INetHandler {
}
