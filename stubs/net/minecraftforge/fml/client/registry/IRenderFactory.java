// Stand-in for FML's IRenderFactory (host): makes an entity renderer from the renderer manager.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;

@FunctionalInterface
public interface IRenderFactory<T extends Entity> {
    EntityRenderer<? super T> createRenderFor(EntityRendererManager manager);
}
