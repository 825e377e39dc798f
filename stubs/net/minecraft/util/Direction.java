// Stand-in for Minecraft's Direction (host): the six faces with their axis and unit offsets.
package net.minecraft.util;

import net.minecraft.util.math.vector.Vector3i;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y, "down"),
    UP(0, 1, 0, Axis.Y, "up"),
    NORTH(0, 0, -1, Axis.Z, "north"),
    SOUTH(0, 0, 1, Axis.Z, "south"),
    WEST(-1, 0, 0, Axis.X, "west"),
    EAST(1, 0, 0, Axis.X, "east");

    private final Vector3i normal;
    private final Axis axis;
    private final String name;

    Direction(int x, int y, int z, Axis axis, String name) {
        this.normal = new Vector3i(x, y, z);
        this.axis = axis;
        this.name = name;
    }

    public Axis func_176740_k() { return axis; }

    public int func_82601_c() { return normal.func_177958_n(); }

    public int func_96559_d() { return normal.func_177956_o(); }

    public int func_82599_e() { return normal.func_177952_p(); }

    public enum Axis {
        X, Y, Z;
    }
}
