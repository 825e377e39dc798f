/*
 * Resolves GeckoLib resources for Prosciutto suit armor. Model and texture paths are read from the
 * item on each call and placed in the rotp_nextalbum namespace. The animation file is the same
 * fixed mista_suit_armor one that the Pesci suit model uses.
 */
package com.melvelia.rotp_nextalbum.client.render.model;

import com.melvelia.rotp_nextalbum.item.ProsciuttoSuitArmorItem;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ProsciuttoSuitArmorModel extends AnimatedGeoModel<ProsciuttoSuitArmorItem> {

    @Override
    public ResourceLocation getModelLocation(ProsciuttoSuitArmorItem object) {
        return new ResourceLocation("rotp_nextalbum", object.getModelPath());
    }

    @Override
    public ResourceLocation getTextureLocation(ProsciuttoSuitArmorItem object) {
        return new ResourceLocation("rotp_nextalbum", object.getTexturePath());
    }

    @Override
    public ResourceLocation getAnimationFileLocation(ProsciuttoSuitArmorItem animatable) {
        return new ResourceLocation("rotp_nextalbum", "animations/mista_suit_armor.animation.json");
    }
}
