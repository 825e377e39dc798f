// Stand-in for GeckoLib's AnimatedGeoModel (host): model/texture/animation locations given by the subclass; models come from GeckoLibCache.
package software.bernie.geckolib3.model;

import java.util.Collections;

import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.resource.GeckoLibCache;

public abstract class AnimatedGeoModel<T extends IAnimatable> {
    public abstract ResourceLocation getModelLocation(T object);

    public abstract ResourceLocation getTextureLocation(T object);

    public abstract ResourceLocation getAnimationFileLocation(T animatable);

    /** the cached model; a location nothing was loaded for gets an empty model (no geometry files are read) */
    public GeoModel getModel(ResourceLocation location) {
        GeoModel model = GeckoLibCache.getInstance().getGeoModels().get(location);
        if (model == null) {
            model = new GeoModel();
            GeckoLibCache.getInstance().getGeoModels().put(location, model);
        }
        return model;
    }

    /** runs every controller's predicate for this instance */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setLivingAnimations(T entity, Integer uniqueID, AnimationEvent customPredicate) {
        AnimationData data = entity.getFactory().getOrCreateAnimationData(uniqueID);
        AnimationEvent<T> event = customPredicate != null ? customPredicate
                : new AnimationEvent<T>(entity, 0.0F, 0.0F, 0.0F, false, Collections.emptyList());
        for (AnimationController controller : data.getAnimationControllers().values()) {
            controller.process(event);
        }
    }
}
