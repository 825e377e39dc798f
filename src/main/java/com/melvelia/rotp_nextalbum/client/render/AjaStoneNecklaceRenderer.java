package com.melvelia.rotp_nextalbum.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;

/**
 * Biped-shaped model of the Aja Stone Necklace: a thin cord around the neck and the red stone on
 * the chest. It is posed like the wearer's body and only the necklace part is drawn.
 */
public class AjaStoneNecklaceRenderer extends BipedModel<LivingEntity> {
    private final ModelRenderer necklace;

    public AjaStoneNecklaceRenderer() {
        // No size inflation; the boxes below carry their own offsets outside the body box.
        super(0.0F);
        // A standalone part, not attached to the biped's parts, so render draws the necklace and
        // nothing else.
        necklace = new ModelRenderer(this);
        // Cord: front, back and two sides around the neck, just outside the body box.
        necklace.func_217178_a(0, 0).func_228301_a_(-4.5F, -0.25F, -2.5F, 9.0F, 1.0F, 0.5F, 0.0F);
        // The body box spans -4 to 4 across and -2 to 2 deep; the front strip sits at -2.5, the
        // back at 2.0 and the sides at -4.5 and 4.0, each 0.5 thick.
        necklace.func_217178_a(0, 2).func_228301_a_(-4.5F, -0.25F, 2.0F, 9.0F, 1.0F, 0.5F, 0.0F);
        necklace.func_217178_a(0, 4).func_228301_a_(-4.5F, -0.25F, -2.0F, 0.5F, 1.0F, 4.0F, 0.0F);
        necklace.func_217178_a(10, 4).func_228301_a_(4.0F, -0.25F, -2.0F, 0.5F, 1.0F, 4.0F, 0.0F);
        // Hanging string and the stone.
        necklace.func_217178_a(0, 10).func_228301_a_(-0.25F, 0.75F, -2.6F, 0.5F, 3.0F, 0.5F, 0.0F);
        // The stone spans 3.5 to 5.5 down and reaches -3 deep, overlapping the end of the string
        // at 0.75 + 3 = 3.75.
        necklace.func_217178_a(4, 10).func_228301_a_(-1.0F, 3.5F, -3.0F, 2.0F, 2.0F, 1.0F, 0.0F);
    }

    /** The necklace always hangs from the body, whatever the entity, stack or slot: nothing to keep. */
    public void setCurrentItem(@Nullable LivingEntity entity, ItemStack stack, EquipmentSlotType slot) {
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Follows the body posed by setRotationAngles (sneaking lean included).
        necklace.func_217177_a(this.field_78115_e);
        necklace.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
