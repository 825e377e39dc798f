// Stand-in for GeckoLib's GeoArmorItem (host): the armor item base for GeckoLib-animated armor.
package software.bernie.geckolib3.item;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;

public abstract class GeoArmorItem extends ArmorItem {
    public GeoArmorItem(IArmorMaterial material, EquipmentSlotType slot, Item.Properties builder) {
        super(material, slot, builder);
    }
}
