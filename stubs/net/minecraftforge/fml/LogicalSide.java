// Stand-in for FML's LogicalSide (host): server or client logic.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;
}
