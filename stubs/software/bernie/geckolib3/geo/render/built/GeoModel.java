// Stand-in for GeckoLib's GeoModel (host): the top-level bones of a model.
package software.bernie.geckolib3.geo.render.built;

import java.util.ArrayList;
import java.util.List;

public class GeoModel {
    public List<GeoBone> topLevelBones = new ArrayList<>();
}
