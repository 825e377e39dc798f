// Stand-in for Curios' ICurio (host): the curio behaviour an item provides; every method has a default.
package top.theillusivec4.curios.api.type.capability;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.LivingEntity;
import top.theillusivec4.curios.api.SlotContext;

/**
 * This stub declares just three methods, while the Curios ICurio interface also has others such as
 * tick, onEquip and getAttributeModifiers.
 */
public interface ICurio {
    default boolean canEquipFromUse(SlotContext slotContext) {
        return false;
    }

    default boolean canRender(String identifier, int index, LivingEntity livingEntity) {
        return false;
    }

    default void render(String identifier, int index, MatrixStack matrixStack, IRenderTypeBuffer renderTypeBuffer,
                        int light, LivingEntity livingEntity, float limbSwing, float limbSwingAmount,
                        float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
