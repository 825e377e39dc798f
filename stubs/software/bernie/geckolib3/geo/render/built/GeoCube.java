// Stand-in for GeckoLib's GeoCube (host): quads with a pivot, rotation (radians) and size.
package software.bernie.geckolib3.geo.render.built;

import net.minecraft.util.math.vector.Vector3f;

public class GeoCube {
    public GeoQuad[] quads = new GeoQuad[6];
    public Vector3f pivot = new Vector3f(0.0F, 0.0F, 0.0F);
    public Vector3f rotation = new Vector3f(0.0F, 0.0F, 0.0F);
}
