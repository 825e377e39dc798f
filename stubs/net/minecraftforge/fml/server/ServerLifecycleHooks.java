// Stand-in for FML's ServerLifecycleHooks (host): holds the running integrated server.
package net.minecraftforge.fml.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host side: MinecraftServer's constructor registers itself here; null clears it. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
