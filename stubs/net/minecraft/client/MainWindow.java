// Stand-in for Minecraft's MainWindow (host): a fixed 854x480 window at GUI scale 1.
package net.minecraft.client;

public class MainWindow {
    private final int width = 854;
    private final int height = 480;
    private double guiScaleFactor = 1.0D;

    /** getScaledWidth */
    public int func_198107_o() {
        return (int) Math.ceil(width / guiScaleFactor);
    }

    /** getScaledHeight */
    public int func_198087_p() {
        return (int) Math.ceil(height / guiScaleFactor);
    }
}
