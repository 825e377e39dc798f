/*
 * Wraps two baked cigarette models so inventory and hand views can use different transforms, and
 * swaps in a lit variant through item overrides. The override list returns litModel when
 * SpiritCigaretteItem.isLit reports the stack lit, and this model otherwise. Until setLitModel is
 * given another wrapper, the lit case falls back to this model. handlePerspective applies the GUI
 * or handheld model's transform but returns this wrapper, whose quads always come from the
 * handheld model.
 */
package com.melvelia.rotp_nextalbum.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.item.SpiritCigaretteItem;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;

/** 香烟模型包装器：区分 GUI 与手持变换，并通过 ItemOverrideList 在点燃/未点燃模型间切换。 */
public class CigaretteBakedModel implements IBakedModel {
    private final IBakedModel gui;
    private final IBakedModel handheld;
    private final ItemOverrideList overrides;
    /**
     * Defaults to this so a cigarette without a lit variant still renders the unlit model.
     */
    private CigaretteBakedModel litModel = this;

    public CigaretteBakedModel(IBakedModel gui, IBakedModel handheld) {
        this.gui = gui;
        this.handheld = handheld;
        this.overrides = new ItemOverrideList() {
            @Override
            public IBakedModel func_239290_a_(IBakedModel model, ItemStack stack,
                    @Nullable ClientWorld world, @Nullable LivingEntity entity) {
                return SpiritCigaretteItem.isLit(stack) ? litModel : CigaretteBakedModel.this;
            }
        };
    }

    public void setLitModel(CigaretteBakedModel litModel) {
        // Null resets to self, so the override never returns a null model.
        this.litModel = litModel == null ? this : litModel;
    }

    private IBakedModel choose(ItemCameraTransforms.TransformType type) {
        // GUI perspectives take the gui model's transform; every other view takes the handheld
        // one.
        return CigaretteModels.isGuiPerspective(type) ? gui : handheld;
    }

    @Override
    public List<BakedQuad> func_200117_a(@Nullable BlockState state, @Nullable Direction side, Random rand) {
        // Quads come from the handheld model in every perspective.
        return handheld.func_200117_a(state, side, rand);
    }

    @Override public boolean func_177555_b() { return false; }

    @Override public boolean func_177556_c() { return true; }

    @Override public boolean func_230044_c_() { return false; }

    @Override public boolean func_188618_c() { return true; }

    /**
     * The particle texture is taken from the gui model.
     */
    @Override
    public TextureAtlasSprite func_177554_e() { return gui.func_177554_e(); }

    @Override public ItemOverrideList func_188617_f() { return overrides; }

    @Override
    public ItemCameraTransforms func_177552_f() { return handheld.func_177552_f(); }

    @Override
    public IBakedModel handlePerspective(ItemCameraTransforms.TransformType type, MatrixStack pose) {
        // Only the chosen model's transform is applied to the pose; its returned model is ignored,
        // so rendering keeps using this wrapper's quads and overrides.
        choose(type).handlePerspective(type, pose);
        return this;
    }
}
