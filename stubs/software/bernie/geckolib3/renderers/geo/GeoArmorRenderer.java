// Stand-in for GeckoLib's GeoArmorRenderer (host): the armor renderer registered per armor item class; draws nothing.
package software.bernie.geckolib3.renderers.geo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.item.ArmorItem;
import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * GeckoLib's GeoArmorRenderer extends the biped model and draws the armor on the wearer; this stub
 * only keeps the model provider and answers texture lookups.
 */
public class GeoArmorRenderer<T extends ArmorItem & IAnimatable> implements IGeoRenderer<T> {
    @SuppressWarnings("rawtypes")
    private static final Map<Class<? extends ArmorItem>, GeoArmorRenderer> RENDERERS = new ConcurrentHashMap<>();

    protected final AnimatedGeoModel<T> modelProvider;

    public GeoArmorRenderer(AnimatedGeoModel<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @SuppressWarnings("rawtypes")
    public static void registerArmorRenderer(Class<? extends ArmorItem> itemClass, GeoArmorRenderer renderer) {
        RENDERERS.put(itemClass, renderer);
    }

    /** the renderer registered for this armor item class; none registered is an error */
    @SuppressWarnings("rawtypes")
    public static GeoArmorRenderer getRenderer(Class<? extends ArmorItem> itemClass) {
        GeoArmorRenderer renderer = RENDERERS.get(itemClass);
        if (renderer == null) {
            throw new IllegalArgumentException("Renderer not registered for item " + itemClass);
        }
        return renderer;
    }

    @Override
    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }

    @Override
    public ResourceLocation getTextureLocation(T instance) {
        return modelProvider.getTextureLocation(instance);
    }
}
