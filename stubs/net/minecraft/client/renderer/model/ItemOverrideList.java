// Stand-in for Minecraft's ItemOverrideList (host): no overrides, the model itself is used.
package net.minecraft.client.renderer.model;

import javax.annotation.Nullable;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;

public class ItemOverrideList {
    public static final ItemOverrideList field_188022_a = new ItemOverrideList();

    public ItemOverrideList() {
    }

    /** getOverrideModel */
    @Nullable
    public IBakedModel func_239290_a_(IBakedModel model, ItemStack stack, @Nullable ClientWorld world,
            @Nullable LivingEntity entity) {
        return model;
    }
}
