// Stand-in for Minecraft's ActiveRenderInfo (host): the camera position, set by the host.
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Vector3d;

public class ActiveRenderInfo {
    /**
     * Stays at the origin in this stub; Minecraft moves it with the camera each frame.
     */
    private Vector3d pos = new Vector3d(0.0D, 0.0D, 0.0D);

    /** getProjectedView */
    public Vector3d func_216785_c() {
        return pos;
    }
}
