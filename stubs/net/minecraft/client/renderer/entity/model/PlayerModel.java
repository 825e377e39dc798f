// Stand-in for Minecraft's PlayerModel (host): the biped plus the outer wear layers that copy the limbs.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends BipedModel<T> {
    public ModelRenderer field_178734_a;
    public ModelRenderer field_178732_b;
    public ModelRenderer field_178733_c;
    public ModelRenderer field_178731_d;
    public ModelRenderer field_178730_v;

    /**
     * smallArms is ignored here, whereas Minecraft builds narrower arms with a shifted pivot when
     * it is set.
     */
    public PlayerModel(float modelSize, boolean smallArms) {
        super(modelSize);
        field_178734_a = new ModelRenderer(this);
        field_178732_b = new ModelRenderer(this);
        field_178733_c = new ModelRenderer(this);
        field_178731_d = new ModelRenderer(this);
        field_178730_v = new ModelRenderer(this);
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        super.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        field_178733_c.func_217177_a(field_178722_k);
        field_178731_d.func_217177_a(field_178721_j);
        field_178734_a.func_217177_a(field_178724_i);
        field_178732_b.func_217177_a(field_178723_h);
        field_178730_v.func_217177_a(field_78115_e);
    }
}
