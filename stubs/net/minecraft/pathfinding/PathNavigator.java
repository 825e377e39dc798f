// Stand-in for Minecraft's PathNavigator (host): only whether a path is set.
package net.minecraft.pathfinding;

public class PathNavigator {
    private boolean hasPath;

    public void func_75499_g() { this.hasPath = false; }
}
