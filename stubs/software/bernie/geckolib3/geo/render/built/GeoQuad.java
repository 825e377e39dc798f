// Stand-in for GeckoLib's GeoQuad (host): four vertices, a face direction and its normal (given by the host, not computed from UV boxes).
package software.bernie.geckolib3.geo.render.built;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3f;

public class GeoQuad {
    public final GeoVertex[] vertices;
    public final Vector3f normal;

    /**
     * Ignores direction, which GeckoLib stores.
     */
    public GeoQuad(GeoVertex[] vertices, Vector3f normal, Direction direction) {
        this.vertices = vertices;
        this.normal = normal;
    }
}
