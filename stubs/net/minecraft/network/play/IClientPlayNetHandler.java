// Stand-in for Minecraft's IClientPlayNetHandler (host): the client side of a play connection.
package net.minecraft.network.play;

import net.minecraft.network.INetHandler;

public interface IClientPlayNetHandler extends INetHandler {
}
