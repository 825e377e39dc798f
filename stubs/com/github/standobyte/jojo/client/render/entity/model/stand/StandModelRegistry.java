// Stand-in for JoJo's StandModelRegistry (client): stand models by id.
package com.github.standobyte.jojo.client.render.entity.model.stand;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;

public class StandModelRegistry {
    private static final Map<ResourceLocation, StandEntityModel<?>> MODELS = new HashMap<>();

    public static <M extends StandEntityModel<?>> M registerModel(ResourceLocation id, Supplier<M> modelFactory) {
        M model = modelFactory.get();
        MODELS.put(id, model);
        return model;
    }
}
