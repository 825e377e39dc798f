// Stand-in for FML's RenderingRegistry (host): takes the renderer factories; nothing draws here, so none is kept.
package net.minecraftforge.fml.client.registry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
    /**
     * Drops the factory; Forge stores it for later.
     */
    public static synchronized <T extends Entity> void registerEntityRenderingHandler(EntityType<T> entityClass,
                                                                                    IRenderFactory<? super T> renderFactory) {
    }
}
