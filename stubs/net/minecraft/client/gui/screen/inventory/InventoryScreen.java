// Stand-in for Minecraft's InventoryScreen (host): the player's own inventory screen over the player's container (a plain Container here).
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.client.gui.DisplayEffectsScreen;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.TranslationTextComponent;

public class InventoryScreen extends DisplayEffectsScreen<Container> {
    public InventoryScreen(PlayerEntity player) {
        super(player.field_71069_bz, player.field_71071_by, new TranslationTextComponent("container.crafting"));
    }
}
