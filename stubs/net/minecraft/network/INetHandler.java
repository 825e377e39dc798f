// Stand-in for Minecraft's INetHandler (host): something that handles packets on one side.
package net.minecraft.network;

public interface INetHandler {
}
