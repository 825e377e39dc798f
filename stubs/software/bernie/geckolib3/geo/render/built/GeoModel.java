// Stand-in for GeckoLib's GeoModel (host): the top-level bones of a model.
package software.bernie.geckolib3.geo.render.built;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class GeoModel {
    public List<GeoBone> topLevelBones = new ArrayList<>();

    public Optional<GeoBone> getBone(String name) {
        for (GeoBone bone : topLevelBones) {
            GeoBone found = find(bone, name);
            if (found != null) {
                return Optional.of(found);
            }
        }
        return Optional.empty();
    }

    private static GeoBone find(GeoBone bone, String name) {
        if (name.equals(bone.getName())) {
            return bone;
        }
        for (GeoBone child : bone.childBones) {
            GeoBone found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
