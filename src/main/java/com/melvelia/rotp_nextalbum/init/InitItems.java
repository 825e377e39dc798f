/*
 * Registers the mod's items in a deferred item register: two items with their own default
 * properties, a rod, a revolver with plain ammo, two three-piece suits and a necklace. Most
 * entries share the properties from single(); the ammo sets only the creative tab.
 */
package com.melvelia.rotp_nextalbum.init;

import com.github.standobyte.jojo.init.ModItems;
import com.melvelia.rotp_nextalbum.MelveLia;
import com.melvelia.rotp_nextalbum.item.AjaStoneNecklaceItem;
import com.melvelia.rotp_nextalbum.item.BeachBoyRodItem;
import com.melvelia.rotp_nextalbum.item.IceCubeItem;
import com.melvelia.rotp_nextalbum.item.PesciSuitArmorItem;
import com.melvelia.rotp_nextalbum.item.ProsciuttoSuitArmorItem;
import com.melvelia.rotp_nextalbum.item.RevolverItem;
import com.melvelia.rotp_nextalbum.item.SpiritCigaretteItem;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class InitItems {
    /**
     * Each register call below adds a supplier, and the items are built when the item registry
     * event fires.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MelveLia.MOD_ID);

    /**
     * No properties are passed here, so this item's constructor supplies its own; ICE_CUBE below
     * works the same way.
     */
    public static final RegistryObject<SpiritCigaretteItem> SPIRIT_CIGARETTE = ITEMS.register("spirit_cigarette", SpiritCigaretteItem::new);

    public static final RegistryObject<IceCubeItem> ICE_CUBE = ITEMS.register("ice_cube", IceCubeItem::new);

    public static final RegistryObject<BeachBoyRodItem> BEACH_BOY_ROD = ITEMS.register("beach_boy_rod",
            () -> new BeachBoyRodItem(single()));

    public static final RegistryObject<RevolverItem> REVOLVER = ITEMS.register("revolver",
            () -> new RevolverItem(single()));

    /**
     * A plain item in the main tab with no stack limit of its own, so it keeps the default stack
     * size.
     */
    public static final RegistryObject<Item> REVOLVER_AMMO = ITEMS.register("revolver_ammo",
            () -> new Item(new Item.Properties().func_200916_a(ModItems.MAIN_TAB)));

    /**
     * There is one item object per slot, and the suit classes count pieces by slot, so a full set
     * needs the cloth, pants and boots entries together.
     */
    public static final RegistryObject<PesciSuitArmorItem> PESCI_SUIT_CLOTH = ITEMS.register("pesci_suit_cloth",
            () -> new PesciSuitArmorItem(EquipmentSlotType.CHEST, single()));

    public static final RegistryObject<PesciSuitArmorItem> PESCI_SUIT_PANTS = ITEMS.register("pesci_suit_pants",
            () -> new PesciSuitArmorItem(EquipmentSlotType.LEGS, single()));

    public static final RegistryObject<PesciSuitArmorItem> PESCI_SUIT_BOOTS = ITEMS.register("pesci_suit_boots",
            () -> new PesciSuitArmorItem(EquipmentSlotType.FEET, single()));

    public static final RegistryObject<ProsciuttoSuitArmorItem> PROSCIUTTO_SUIT_CLOTH = ITEMS.register("prosciutto_suit_cloth",
            () -> new ProsciuttoSuitArmorItem(EquipmentSlotType.CHEST, single()));

    public static final RegistryObject<ProsciuttoSuitArmorItem> PROSCIUTTO_SUIT_PANTS = ITEMS.register("prosciutto_suit_pants",
            () -> new ProsciuttoSuitArmorItem(EquipmentSlotType.LEGS, single()));

    public static final RegistryObject<ProsciuttoSuitArmorItem> PROSCIUTTO_SUIT_BOOTS = ITEMS.register("prosciutto_suit_boots",
            () -> new ProsciuttoSuitArmorItem(EquipmentSlotType.FEET, single()));

    public static final RegistryObject<AjaStoneNecklaceItem> AJA_STONE_NECKLACE = ITEMS.register("aja_stone_necklace",
            () -> new AjaStoneNecklaceItem(single()));

    /**
     * Builds a fresh Properties on each call, so no two items share one builder; it sets the JoJo
     * mod's main tab and a stack size of 1.
     */
    private static Item.Properties single() {
        return new Item.Properties().func_200916_a(ModItems.MAIN_TAB).func_200917_a(1);
    }
}
