// Stand-in for Forge's ModelBakeEvent (host): the baked model map that listeners may edit (MOD bus).
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.eventbus.api.Event;

public class ModelBakeEvent extends Event {
    private final Map<ResourceLocation, IBakedModel> modelRegistry;

    /** Real Forge also passes the ModelManager; nothing here reads it. */
    public ModelBakeEvent(Map<ResourceLocation, IBakedModel> modelRegistry, ModelLoader modelLoader) {
        // modelLoader is dropped; Forge exposes getModelLoader.
        this.modelRegistry = modelRegistry;
    }

    public Map<ResourceLocation, IBakedModel> getModelRegistry() {
        return modelRegistry;
    }
}
