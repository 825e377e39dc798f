// Stand-in for Minecraft's ClippingHelper (host): the frustum is an optional box set by the host; without one everything is in view.
package net.minecraft.client.renderer.culling;

import net.minecraft.util.math.AxisAlignedBB;

public class ClippingHelper {
    /** world-space box standing in for the view frustum; null means no culling */
    public AxisAlignedBB frustum;
    /** isBoundingBoxInFrustum */
    public boolean func_228957_a_(AxisAlignedBB box) {
        if (frustum == null) {
            return true;
        }
        return box.field_72336_d >= frustum.field_72340_a && box.field_72340_a <= frustum.field_72336_d
                && box.field_72337_e >= frustum.field_72338_b && box.field_72338_b <= frustum.field_72337_e
                && box.field_72334_f >= frustum.field_72339_c && box.field_72339_c <= frustum.field_72334_f;
    }
}
