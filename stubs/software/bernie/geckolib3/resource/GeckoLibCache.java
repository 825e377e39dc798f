// Stand-in for GeckoLib's GeckoLibCache (host): loaded geo models by location; nothing reads geometry files here, the host puts models in.
package software.bernie.geckolib3.resource;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.geo.render.built.GeoModel;

public class GeckoLibCache {
    private static GeckoLibCache instance;
    private final Map<ResourceLocation, GeoModel> geoModels = new HashMap<>();

    public static GeckoLibCache getInstance() {
        if (instance == null) {
            instance = new GeckoLibCache();
        }
        return instance;
    }

    public Map<ResourceLocation, GeoModel> getGeoModels() {
        return geoModels;
    }
}
