// Stand-in for GeckoLib's GeoArmorItem (host): the armor item base for GeckoLib-animated armor.
package software.bernie.geckolib3.item;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

public abstract class GeoArmorItem extends ArmorItem {
    public GeoArmorItem(IArmorMaterial material, EquipmentSlotType slot, Item.Properties builder) {
        super(material, slot, builder);
    }

    /** Forge's armor texture hook, as the armor layer asks it: the texture of the renderer registered for this class. */
    @SuppressWarnings("unchecked")
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
        return GeoArmorRenderer.getRenderer(this.getClass()).getTextureLocation((ArmorItem) stack.func_77973_b()).toString();
    }
}
