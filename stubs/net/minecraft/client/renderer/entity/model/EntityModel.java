// Stand-in for Minecraft's EntityModel (host): pose state shared by entity models.
package net.minecraft.client.renderer.entity.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityModel<T extends Entity> extends Model {
    public float field_217112_c;
    public boolean field_217113_d;
    public boolean field_217114_e = true;

    protected EntityModel() {
        this(RenderType::func_228638_b_);
    }

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }

    /** setupAnim */
    public abstract void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch);

    /** setLivingAnimations */
    public void func_212843_a_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
    }
}
