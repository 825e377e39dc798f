// Stand-in for Minecraft's TileEntity (host): the type World.func_175625_s returns; the stand-in world holds none.
package net.minecraft.tileentity;

public abstract class TileEntity {
}
