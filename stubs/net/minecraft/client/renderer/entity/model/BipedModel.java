// Stand-in for Minecraft's BipedModel (host): the humanoid parts; setupAnim turns the head and swings the limbs with plain trigonometry.
package net.minecraft.client.renderer.entity.model;

import java.util.function.Function;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

public class BipedModel<T extends LivingEntity> extends EntityModel<T> {
    public ModelRenderer field_78116_c;
    public ModelRenderer field_178720_f;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_178723_h;
    public ModelRenderer field_178724_i;
    public ModelRenderer field_178721_j;
    public ModelRenderer field_178722_k;
    public boolean field_228270_o_;

    public BipedModel(float modelSize) {
        this(RenderType::func_228640_c_, modelSize);
    }

    /**
     * This adds no boxes and gives pivots only to the arms and legs, whereas Minecraft builds each
     * part's cubes and pivots.
     */
    protected BipedModel(Function<ResourceLocation, RenderType> renderType, float modelSize) {
        super(renderType);
        field_78116_c = new ModelRenderer(this);
        field_178720_f = new ModelRenderer(this);
        field_78115_e = new ModelRenderer(this);
        field_178723_h = new ModelRenderer(this);
        field_178723_h.func_78793_a(-5.0F, 2.0F, 0.0F);
        field_178724_i = new ModelRenderer(this);
        field_178724_i.func_78793_a(5.0F, 2.0F, 0.0F);
        field_178721_j = new ModelRenderer(this);
        field_178721_j.func_78793_a(-1.9F, 12.0F, 0.0F);
        field_178722_k = new ModelRenderer(this);
        field_178722_k.func_78793_a(1.9F, 12.0F, 0.0F);
    }

    /** getModelHead */
    public ModelRenderer func_205072_a() {
        return field_78116_c;
    }

    /**
     * This only turns the head and swings the limbs for walking; Minecraft's version also handles
     * riding, crouching, held-item arm poses and the attack swing.
     */
    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        float toRad = (float) Math.PI / 180.0F;
        field_78116_c.field_78796_g = netHeadYaw * toRad;
        field_78116_c.field_78795_f = headPitch * toRad;
        float swing = (float) Math.cos(limbSwing * 0.6662F);
        float counter = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI);
        field_178723_h.field_78795_f = counter * 2.0F * limbSwingAmount * 0.5F;
        field_178724_i.field_78795_f = swing * 2.0F * limbSwingAmount * 0.5F;
        field_178723_h.field_78796_g = 0.0F;
        field_178724_i.field_78796_g = 0.0F;
        field_178723_h.field_78808_h = 0.0F;
        field_178724_i.field_78808_h = 0.0F;
        field_178721_j.field_78795_f = swing * 1.4F * limbSwingAmount;
        field_178722_k.field_78795_f = counter * 1.4F * limbSwingAmount;
        field_178720_f.func_217177_a(field_78116_c);
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        ModelRenderer[] parts = {field_78116_c, field_178720_f, field_78115_e, field_178723_h, field_178724_i,
                field_178721_j, field_178722_k};
        for (ModelRenderer part : parts) {
            part.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
