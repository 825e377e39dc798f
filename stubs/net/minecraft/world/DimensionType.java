// Stand-in for Minecraft's DimensionType (host): only the ultrawarm flag.
package net.minecraft.world;

public class DimensionType {
    private final boolean ultrawarm;

    public DimensionType(boolean ultrawarm) {
        this.ultrawarm = ultrawarm;
    }

    public boolean func_236040_e_() { return ultrawarm; }
}
