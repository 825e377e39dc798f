// Stand-in for Minecraft's PathNavigator (host): only whether a path is set.
package net.minecraft.pathfinding;

public class PathNavigator {
    /**
     * Empty here; Minecraft's clears the current path.
     */
    public void func_75499_g() {}
}
