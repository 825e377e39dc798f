// Stand-in for GeckoLib's GeoVertex (host): a position with texture coordinates.
package software.bernie.geckolib3.geo.render.built;

import net.minecraft.util.math.vector.Vector3f;

public class GeoVertex {
    public final Vector3f position;
    public float textureU;
    public float textureV;

    public GeoVertex(float x, float y, float z) {
        this.position = new Vector3f(x, y, z);
    }
}
