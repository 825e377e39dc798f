/*
 * Tests the two suits' armor items: the tooltip text, the unbreakable state of pieces a player
 * holds, and the armor texture each item serves. Tooltip checks run against the client world and
 * client player. The unbreakable check runs one server tick on the server player's inventory.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.melvelia.rotp_nextalbum.init.InitItems;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.fml.RegistryObject;

import software.bernie.geckolib3.item.GeoArmorItem;

import org.junit.jupiter.api.Test;

public class CharacterSuitTest {

    /**
     * Collects an item's tooltip and returns each line's translation key. Every line must be a
     * TranslationTextComponent, otherwise the cast fails the test.
     */
    private static List<String> keys(Item item, ItemStack stack, TestGame g) {
        List<ITextComponent> tooltip = new ArrayList<>();
        item.func_77624_a(stack, g.clientWorld, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
        List<String> keys = new ArrayList<>();
        for (ITextComponent line : tooltip) keys.add(((TranslationTextComponent) line).getKey());
        return keys;
    }

    // Job 4: every suit piece's tooltip lists its effects with the worn count, and carried pieces turn unbreakable.
    @Test
    void tooltipsListEffectsAndPiecesTurnUnbreakable() {
        TestGame g = new TestGame();
        // The client player wears two of the three Pesci pieces. So every Pesci tooltip, boots
        // included, shows a worn count of 2 out of 3.
        g.clientPlayer.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(InitItems.PESCI_SUIT_CLOTH.get()));
        g.clientPlayer.func_184201_a(EquipmentSlotType.LEGS, new ItemStack(InitItems.PESCI_SUIT_PANTS.get()));
        List<RegistryObject<? extends Item>> pesci = new ArrayList<>();
        pesci.add(InitItems.PESCI_SUIT_CLOTH);
        pesci.add(InitItems.PESCI_SUIT_PANTS);
        pesci.add(InitItems.PESCI_SUIT_BOOTS);
        for (RegistryObject<? extends Item> piece : pesci) {
            ItemStack stack = new ItemStack(piece.get());
            List<ITextComponent> tooltip = new ArrayList<>();
            piece.get().func_77624_a(stack, g.clientWorld, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
            // Each tooltip has two lines: the effect line and a second line that carries the will
            // description.
            assertEquals(2, tooltip.size());
            TranslationTextComponent line = (TranslationTextComponent) tooltip.get(0);
            assertEquals("item.nextalbum.suit.effect.line", line.getKey());
            // The effect line's arguments are the effect name key, the worn count and the total
            // number of pieces.
            Object[] args = line.func_150271_j();
            assertEquals("item.nextalbum.pesci_suit.effect.stand", ((TranslationTextComponent) args[0]).getKey());
            assertEquals("2", ((ITextComponent) args[1]).getString());
            assertEquals("3", ((ITextComponent) args[2]).getString());
            assertEquals("item.nextalbum.pesci_suit.effect.will.desc",
                    ((TranslationTextComponent) ((TranslationTextComponent) tooltip.get(1)).func_150271_j()[3]).getKey());
        }
        // The Prosciutto suit is only checked for its line count and its first key, because the
        // client player wears none of its pieces.
        List<String> prosciutto = keys(InitItems.PROSCIUTTO_SUIT_CLOTH.get(), new ItemStack(InitItems.PROSCIUTTO_SUIT_CLOTH.get()), g);
        assertEquals(2, prosciutto.size());
        assertEquals("item.nextalbum.suit.effect.line", prosciutto.get(0));

        // A fresh suit piece is damageable before any tick runs.
        ItemStack carried = new ItemStack(InitItems.PROSCIUTTO_SUIT_CLOTH.get());
        ItemStack worn = new ItemStack(InitItems.PESCI_SUIT_BOOTS.get());
        assertTrue(carried.func_77984_f());
        // One piece sits in inventory slot 5 and one is worn. After a single tick neither is
        // damageable, so both places count as carried.
        g.player.field_71071_by.func_70299_a(5, carried);
        g.player.func_184201_a(EquipmentSlotType.FEET, worn);
        g.tick(1);
        assertFalse(carried.func_77984_f());
        assertFalse(worn.func_77984_f());
    }

    // Join: each suit's armor renderer is registered at client setup and serves the suit's texture.
    @Test
    void armorRenderersServeSuitTextures() {
        TestGame g = new TestGame();
        GeoArmorItem pesci = InitItems.PESCI_SUIT_PANTS.get();
        GeoArmorItem prosciutto = InitItems.PROSCIUTTO_SUIT_CLOTH.get();
        // Checks both suits' armor textures in one array comparison, so a failure shows both
        // paths.
        assertArrayEquals(new String[] {
                "rotp_nextalbum:textures/models/armor/pesci_suit_armor.png",
                "rotp_nextalbum:textures/models/armor/prosciutto_suit_armor.png"}, new String[] {
                pesci.getArmorTexture(new ItemStack(pesci), g.clientPlayer, EquipmentSlotType.LEGS, null),
                prosciutto.getArmorTexture(new ItemStack(prosciutto), g.clientPlayer, EquipmentSlotType.CHEST, null)});
    }
}
