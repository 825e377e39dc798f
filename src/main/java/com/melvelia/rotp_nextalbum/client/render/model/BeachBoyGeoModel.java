/*
 * Points GeckoLib at fixed model, texture and animation resources for the Beach Boy rod item, all
 * in the rotp_nextalbum namespace. The item argument is never read, so every rod shares the same
 * files.
 */
package com.melvelia.rotp_nextalbum.client.render.model;

import com.melvelia.rotp_nextalbum.item.BeachBoyRodItem;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BeachBoyGeoModel extends AnimatedGeoModel<BeachBoyRodItem> {
    private static final ResourceLocation MODEL = new ResourceLocation("rotp_nextalbum", "geo/beach_boy.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("rotp_nextalbum", "textures/item/beach_boy.png");
    private static final ResourceLocation CAST_TEXTURE = new ResourceLocation("rotp_nextalbum", "textures/item/beach_boy_cast.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("rotp_nextalbum", "animations/beach_boy.animation.json");

    @Override
    public ResourceLocation getModelLocation(BeachBoyRodItem object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureLocation(BeachBoyRodItem object) {
        return TEXTURE;
    }

    /**
     * An extra overload beside the GeckoLib override: a true cast flag swaps in the cast texture.
     * The overridden one-argument version always returns the plain texture.
     */
    public ResourceLocation getTextureLocation(BeachBoyRodItem object, boolean cast) {
        return cast ? CAST_TEXTURE : TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationFileLocation(BeachBoyRodItem animatable) {
        return ANIMATION;
    }
}
