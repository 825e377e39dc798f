// Stand-in for GeckoLib's GeoItemRenderer (host): an item-stack renderer that runs the item's animation predicates and walks its geo model.
package software.bernie.geckolib3.renderers.geo;

import java.util.Collections;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public abstract class GeoItemRenderer<T extends Item & IAnimatable> extends ItemStackTileEntityRenderer
        implements IGeoRenderer<T> {
    protected AnimatedGeoModel<T> modelProvider;
    protected ItemStack currentItemStack;

    public GeoItemRenderer(AnimatedGeoModel<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType,
            MatrixStack matrixStack, IRenderTypeBuffer buffer, int combinedLight, int combinedOverlay) {
        render((T) stack.func_77973_b(), matrixStack, buffer, combinedLight, stack);
    }

    public void render(T animatable, MatrixStack stack, IRenderTypeBuffer buffer, int packedLight, ItemStack itemStack) {
        this.currentItemStack = itemStack;
        GeoModel model = modelProvider.getModel(modelProvider.getModelLocation(animatable));
        float partialTicks = Minecraft.func_71410_x().func_184121_ak();
        AnimationEvent<T> event = new AnimationEvent<T>(animatable, 0.0F, 0.0F, partialTicks, false,
                Collections.<Object>singletonList(itemStack));
        // GeckoLib's GeoItemRenderer overrides getUniqueID with a hash of the current stack's
        // item, count and tag; this stub keeps IGeoRenderer's item hashCode, so all stacks of one
        // item share one AnimationData.
        modelProvider.setLivingAnimations(animatable, getUniqueID(animatable), event);
        stack.func_227860_a_();
        stack.func_227861_a_(0.5D, 0.51D, 0.5D);
        ResourceLocation texture = getTextureLocation(animatable);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        RenderType type = getRenderType(animatable, partialTicks, stack, buffer, null, packedLight, texture);
        render(model, animatable, partialTicks, type, stack, buffer, null, packedLight, OverlayTexture.field_229196_a_,
                1.0F, 1.0F, 1.0F, 1.0F);
        stack.func_227865_b_();
    }

    @Override
    public ResourceLocation getTextureLocation(T instance) {
        return modelProvider.getTextureLocation(instance);
    }
}
