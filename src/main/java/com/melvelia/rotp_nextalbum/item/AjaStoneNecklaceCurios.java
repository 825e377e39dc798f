/*
 * Connects the necklace item to the Curios API. register subscribes this class to the Forge event
 * bus so attachCapabilities gives every necklace stack a NecklaceCurio, and onEnqueueIMC asks
 * Curios for a necklace slot type of size one. NecklaceCurio serves itself as the Curios item
 * capability, allows equipping by right-click and rendering, and hands drawing to renderNecklace.
 * renderNecklace reuses one renderer stored on the item, copies the wearer's current state into it
 * and draws it with the necklace texture.
 */
package com.melvelia.rotp_nextalbum.item;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.melvelia.rotp_nextalbum.client.render.AjaStoneNecklaceRenderer;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotTypePreset;
import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * Curios API bridge for the Aja Stone Necklace.
 */
public final class AjaStoneNecklaceCurios {
    /**
     * Key for the capability attached in attachCapabilities; Forge rejects a second capability
     * under the same key on one stack.
     */
    private static final ResourceLocation CAP_ID =
            new ResourceLocation("rotp_nextalbum", "aja_stone_necklace_curio");

    private AjaStoneNecklaceCurios() {}

    public static void register() {
        // Registering the class object subscribes its static @SubscribeEvent methods, which here
        // is attachCapabilities.
        MinecraftForge.EVENT_BUS.register(AjaStoneNecklaceCurios.class);
    }

    public static void onEnqueueIMC(InterModEnqueueEvent event) {
        // Curios evaluates the supplier when it processes messages; size(1) requests a single
        // necklace slot.
        InterModComms.sendTo("curios", "register_type",
                () -> SlotTypePreset.NECKLACE.getMessageBuilder().size(1).build());
    }

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        // The event fires for every ItemStack, so stacks of any other item get no curio.
        if (!(event.getObject().func_77973_b() instanceof AjaStoneNecklaceItem)) return;
        event.addCapability(CAP_ID, new NecklaceCurio(event.getObject()));
    }

    private static final class NecklaceCurio implements ICurio, ICapabilityProvider {
        private final ItemStack stack;
        /**
         * Built once per provider, so each capability query returns the same LazyOptional wrapping
         * this curio.
         */
        private final LazyOptional<ICurio> optional = LazyOptional.of(() -> this);

        private NecklaceCurio(ItemStack stack) {
            this.stack = stack;
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            // orEmpty returns the wrapped curio only when cap is the Curios item capability and an
            // empty optional otherwise; side is not used.
            return CuriosCapability.ITEM.orEmpty(cap, optional);
        }

        @Override
        public boolean canEquipFromUse(SlotContext slotContext) {
            return true;
        }

        @Override
        public boolean canRender(String identifier, int index, LivingEntity livingEntity) {
            return true;
        }

        @Override
        @OnlyIn(Dist.CLIENT)
        public void render(String identifier, int index, MatrixStack matrixStack, IRenderTypeBuffer buffer,
                           int light, LivingEntity entity, float limbSwing, float limbSwingAmount,
                           float partialTicks, float ticks, float headYaw, float headPitch) {
            AjaStoneNecklaceCurios.renderNecklace(matrixStack, buffer, light, entity, limbSwing,
                    limbSwingAmount, partialTicks, ticks, headYaw, headPitch, stack);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void renderNecklace(MatrixStack matrixStack, IRenderTypeBuffer buffer, int light,
                                       LivingEntity entity, float limbSwing, float limbSwingAmount,
                                       float partialTicks, float ticks, float headYaw, float headPitch,
                                       ItemStack stack) {
        // The cast holds because a NecklaceCurio is only attached to stacks whose item is an
        // AjaStoneNecklaceItem.
        AjaStoneNecklaceItem item = (AjaStoneNecklaceItem) stack.func_77973_b();
        // The renderer is created on first render and kept on the item, so all necklace stacks
        // share one instance; a null or different renderer is replaced.
        if (!(item.getClientRenderer() instanceof AjaStoneNecklaceRenderer)) {
            item.setClientRenderer(new AjaStoneNecklaceRenderer());
        }
        AjaStoneNecklaceRenderer armorRenderer =
                (AjaStoneNecklaceRenderer) item.getClientRenderer();
        // Binds the wearer and stack with the HEAD slot before any state is set.
        armorRenderer.setCurrentItem(entity, stack, EquipmentSlotType.HEAD);
        // These four assignments copy the entity's state, including attack progress at
        // partialTicks, into the model so the posing call on the next step matches the wearer.
        armorRenderer.field_217114_e = entity.func_70631_g_();
        armorRenderer.field_217113_d = entity.func_184218_aH();
        armorRenderer.field_228270_o_ = entity.func_213453_ef();
        armorRenderer.field_217112_c = entity.func_70678_g(partialTicks);
        armorRenderer.func_225597_a_(entity, limbSwing, limbSwingAmount, ticks, headYaw, headPitch);
        ResourceLocation texture =
                new ResourceLocation("rotp_nextalbum", "textures/models/armor/aja_stone_necklace.png");
        // The vertex buffer is bound to the necklace texture, so the model is drawn with that
        // image.
        IVertexBuilder vertexBuilder =
                buffer.getBuffer(RenderType.func_239263_a_(texture));
        // All four color factors are 1, so the texture is drawn with no tint at full alpha.
        armorRenderer.func_225598_a_(matrixStack, vertexBuilder, light, OverlayTexture.field_229196_a_,
                1F, 1F, 1F, 1F);
    }
}
