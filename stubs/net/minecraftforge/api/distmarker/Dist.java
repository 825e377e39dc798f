// Stand-in for Forge's Dist (host): the physical side; this host runs as the client dist.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
