/*
 * Holds the baked spirit cigarette models and picks among them. bake pulls five models out of the
 * baking registry, wraps the unlit and lit pairs in CigaretteBakedModel, and puts those wrappers
 * back under both items' inventory keys. Afterwards modelFor and hand pick a flat model for GUI,
 * ground and fixed views and a 3D one otherwise, depending on SpiritCigaretteItem.isLit.
 * renderHand draws the 3D model directly and, when the item is lit and the glow exists, overlays
 * the glow model at full light.
 */
package com.melvelia.rotp_nextalbum.client;

import com.github.standobyte.jojo.client.ClientUtil;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.melvelia.rotp_nextalbum.MelveLia;
import com.melvelia.rotp_nextalbum.client.render.TheSunFullBrightVertexBuilder;
import com.melvelia.rotp_nextalbum.item.SpiritCigaretteItem;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.model.ModelResourceLocation;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelBakeEvent;

/**
 * 香烟模型注册、分发与手持绘制。
 * 手持始终用专用 BakedModel，不用 getItemModel(stack)。
 */
public final class CigaretteModels {

    /**
     * These fields are set by bake, and each stays null if its model was not found, so hand and
     * modelFor can return null.
     */
    private static IBakedModel unlitGui;
    private static IBakedModel litGui;
    private static IBakedModel unlitHand;
    private static IBakedModel litHand;
    /** 点燃 3D 上的引火亮部（独立绘制） */
    private static IBakedModel litGlow;

    private CigaretteModels() {}

    public static void bake(ModelBakeEvent event) {
        unlitHand = find(event, "spirit_cigarette", "item/spirit_cigarette_3d");
        litHand = find(event, "spirit_cigarette_burning", "item/spirit_cigarette_burning_3d");
        unlitGui = find(event, "spirit_cigarette_2d", "item/spirit_cigarette_2d");
        litGui = find(event, "spirit_cigarette_burning_2d", "item/spirit_cigarette_burning_2d");
        litGlow = find(event, "spirit_cigarette_burning_3d_glowing", "item/spirit_cigarette_burning_3d_glowing");

        // The four main models are required; if any is missing, the registry is left untouched and
        // the items keep their default models. A missing glow only drops the overlay.
        if (unlitGui == null || litGui == null || unlitHand == null || litHand == null) {
            MelveLia.LOGGER.warn("Spirit cigarette models missing (gui={}, litGui={}, hand={}, litHand={})",
                    unlitGui != null, litGui != null, unlitHand != null, litHand != null);
            return;
        }
        if (litGlow == null) {
            MelveLia.LOGGER.warn("Spirit cigarette burning glow model missing");
        }

        CigaretteBakedModel unlit = new CigaretteBakedModel(unlitGui, unlitHand);
        CigaretteBakedModel lit = new CigaretteBakedModel(litGui, litHand);
        // Both wrappers receive the same lit wrapper as their lit model.
        unlit.setLitModel(lit);
        lit.setLitModel(lit);

        // Replacing the inventory entries makes normal model lookups for either item resolve to a
        // wrapper instead of the plain baked model.
        event.getModelRegistry().put(inventory("spirit_cigarette"), unlit);
        event.getModelRegistry().put(inventory("spirit_cigarette_burning"), lit);
    }

    /**
     * Ground and fixed views count as GUI here, so dropped items and fixed displays use the flat
     * 2D model, as inventory slots do.
     */
    public static boolean isGuiPerspective(ItemCameraTransforms.TransformType type) {
        return type == ItemCameraTransforms.TransformType.GUI
                || type == ItemCameraTransforms.TransformType.GROUND
                || type == ItemCameraTransforms.TransformType.FIXED;
    }

    @Nullable
    public static IBakedModel modelFor(ItemStack stack, ItemCameraTransforms.TransformType type) {
        boolean lit = SpiritCigaretteItem.isLit(stack);
        if (isGuiPerspective(type)) {
            return lit ? litGui : unlitGui;
        }
        return lit ? litHand : unlitHand;
    }

    @Nullable
    public static IBakedModel hand(boolean lit) {
        return lit ? litHand : unlitHand;
    }

    public static void renderHand(
            ItemRenderer itemRenderer,
            ItemStack stack,
            boolean lit,
            MatrixStack matrix,
            IRenderTypeBuffer buffer,
            int light,
            int overlay
    ) {
        IBakedModel model = hand(lit);
        if (model == null) {
            return;
        }
        IVertexBuilder vb = ItemRenderer.func_239391_c_(
                buffer,
                RenderType.func_228638_b_(AtlasTexture.field_110575_b),
                true,
                stack.func_77962_s()
        );
        itemRenderer.func_229114_a_(model, stack, light, overlay, matrix, vb);
        // The glow is scaled by 1.08 about the point (0.46875, 0.03125, 0.5): translating there,
        // scaling and translating back keeps that point fixed. For example, x = 0.5 becomes
        // 0.46875 + 0.03125 × 1.08 = 0.5025. Push and pop keep the scale out of the caller's
        // matrix.
        if (lit && litGlow != null) {
            matrix.func_227860_a_();
            matrix.func_227861_a_(0.46875D, 0.03125D, 0.5D);
            matrix.func_227862_a_(1.08F, 1.08F, 1.08F);
            matrix.func_227861_a_(-0.46875D, -0.03125D, -0.5D);
            // The glow is drawn with maximum model light through a wrapper around the same buffer,
            // so it ignores the light value passed in.
            itemRenderer.func_229114_a_(
                    litGlow,
                    stack,
                    ClientUtil.MAX_MODEL_LIGHT,
                    overlay,
                    matrix,
                    new TheSunFullBrightVertexBuilder(vb)
            );
            matrix.func_227865_b_();
        }
    }

    @Nullable
    private static IBakedModel find(ModelBakeEvent event, String inventory, String special) {
        Map<ResourceLocation, IBakedModel> reg = event.getModelRegistry();
        ResourceLocation[] keys = {
                inventory(inventory),
                new ResourceLocation("rotp_nextalbum", special),
                new ModelResourceLocation(new ResourceLocation("rotp_nextalbum", special), ""),
                new ModelResourceLocation(new ResourceLocation("rotp_nextalbum", special), "inventory"),
        };
        for (ResourceLocation key : keys) {
            IBakedModel model = reg.get(key);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    private static ModelResourceLocation inventory(String id) {
        return new ModelResourceLocation(new ResourceLocation("rotp_nextalbum", id), "inventory");
    }
}
