// Stand-in for FML's RenderingRegistry (host): keeps the renderer factory registered for each entity type.
package net.minecraftforge.fml.client.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
    private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();

    public static synchronized <T extends Entity> void registerEntityRenderingHandler(EntityType<T> entityClass,
                                                                                    IRenderFactory<? super T> renderFactory) {
        FACTORIES.put(entityClass, renderFactory);
    }

    /** Host side: the factories registered so far. */
    public static synchronized Map<EntityType<?>, IRenderFactory<?>> getFactories() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(FACTORIES));
    }

    /** Host side: the factory for one entity type, or null. */
    public static synchronized IRenderFactory<?> getFactory(EntityType<?> type) {
        return FACTORIES.get(type);
    }
}
