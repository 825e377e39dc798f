// Stand-in for Minecraft's IWorld (host).
package net.minecraft.world;

public interface IWorld extends IBlockReader {
}
