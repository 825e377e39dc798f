// Stand-in for FML's FMLEnvironment (host): one JVM plays an integrated game, so the dist is CLIENT.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed here; Forge sets it at launch.
     */
    public static final Dist dist = Dist.CLIENT;
}
