// Stand-in for Minecraft's PlayerRenderer (host): the player renderer with its player model; the skin map holds one per skin type.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;

public class PlayerRenderer extends LivingRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {
    public PlayerRenderer(EntityRendererManager renderManager, boolean useSmallArms) {
        super(renderManager, new PlayerModel<AbstractClientPlayerEntity>(0.0F, useSmallArms), 0.5F);
        // Only the held-item layer; Minecraft's adds armour, cape and others.
        func_177094_a(new HeldItemLayer<>(this));
    }

    @Override
    public ResourceLocation func_110775_a(AbstractClientPlayerEntity entity) {
        return entity.func_110306_p();
    }
}
