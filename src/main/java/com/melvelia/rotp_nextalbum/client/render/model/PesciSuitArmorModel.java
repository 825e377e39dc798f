/*
 * Resolves GeckoLib resources for Pesci suit armor. Model and texture paths come from the armor
 * item itself, so each item can name its own files. The animation file is a fixed one, the same
 * file the Prosciutto suit model uses.
 */
package com.melvelia.rotp_nextalbum.client.render.model;

import com.melvelia.rotp_nextalbum.item.PesciSuitArmorItem;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class PesciSuitArmorModel extends AnimatedGeoModel<PesciSuitArmorItem> {

    @Override
    public ResourceLocation getModelLocation(PesciSuitArmorItem object) {
        return new ResourceLocation("rotp_nextalbum", object.getModelPath());
    }

    @Override
    public ResourceLocation getTextureLocation(PesciSuitArmorItem object) {
        return new ResourceLocation("rotp_nextalbum", object.getTexturePath());
    }

    @Override
    public ResourceLocation getAnimationFileLocation(PesciSuitArmorItem animatable) {
        return new ResourceLocation("rotp_nextalbum", "animations/mista_suit_armor.animation.json");
    }
}
