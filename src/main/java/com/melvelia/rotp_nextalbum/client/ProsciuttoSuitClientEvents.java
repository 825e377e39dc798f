/*
 * Runs only on the client and serves the Prosciutto suit in three ways. It hides the nameplate of
 * any player that ProsciuttoShadowUtil reports as a shadow. A right-click on a worn suit piece
 * inside a container screen changes the mode of every worn piece. It also registers a "mode" item
 * model property so the models can follow that mode. The click handler applies the new mode
 * locally, sends the server only where the clicked slot is, plays a sound, and then cancels the
 * click.
 */
package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.ProsciuttoSuitArmorItem;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.network.ProsciuttoSuitModePacket;
import com.melvelia.rotp_nextalbum.util.ProsciuttoShadowUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderNameplateEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProsciuttoSuitClientEvents {

    @SubscribeEvent
    public static void onRenderNameplate(RenderNameplateEvent event) {
        if (event.getEntity() instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) event.getEntity();
            // Setting the result to DENY stops the nameplate from rendering for this entity only;
            // every other player is left alone.
            if (ProsciuttoShadowUtil.isShadow(player)) {
                // Hide the nameplate of players in shadow form
                event.setResult(Event.Result.DENY);
            }
        }
    }

    @SubscribeEvent
    public static void onMouseClicked(GuiScreenEvent.MouseClickedEvent.Pre event) {
        // Button 1 is the right mouse button, so left and middle clicks fall through to normal
        // container handling.
        if (event.getButton() != 1) return;

        Screen screen = event.getGui();
        if (!(screen instanceof ContainerScreen)) return;

        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) return;

        ContainerScreen<?> containerScreen = (ContainerScreen<?>) screen;
        Slot slot = containerScreen.getSlotUnderMouse();
        if (slot == null) return;

        ItemStack slotStack = slot.func_75211_c();
        if (!ProsciuttoSuitArmorItem.isProsciuttoSuit(slotStack)) return;

        // A lone piece never switches modes; the player must be wearing the full set.
        if (!ProsciuttoSuitArmorItem.hasFullSet(player)) return;

        // This compares references, so the slot must hold the very ItemStack object the player is
        // wearing. An identical suit piece lying in a chest or the hotbar does not match.
        boolean isEquippedPiece =
                player.func_184582_a(EquipmentSlotType.CHEST) == slotStack
                        || player.func_184582_a(EquipmentSlotType.LEGS) == slotStack
                        || player.func_184582_a(EquipmentSlotType.FEET) == slotStack;
        if (!isEquippedPiece) return;

        // For the player's own inventory, the index inside that inventory is sent. For any other
        // container, the slot's container field is sent instead, and the boolean tells the
        // receiver which of the two it is getting.
        boolean isPlayerInv = slot.field_75224_c == player.field_71071_by;
        int slotIndex = isPlayerInv ? slot.getSlotIndex() : slot.field_75222_d;

        ItemStack chest = player.func_184582_a(EquipmentSlotType.CHEST);
        // The next mode always comes from the chest piece and is then written to all three slots.
        // This keeps legs and boots in step with the chest even when one of them was the piece
        // clicked.
        int newMode = ProsciuttoSuitArmorItem.cycleMode(chest);

        EquipmentSlotType[] suitSlots = {
                EquipmentSlotType.CHEST,
                EquipmentSlotType.LEGS,
                EquipmentSlotType.FEET
        };
        for (EquipmentSlotType equipSlot : suitSlots) {
            ItemStack piece = player.func_184582_a(equipSlot);
            if (ProsciuttoSuitArmorItem.isProsciuttoSuit(piece)) {
                ProsciuttoSuitArmorItem.setMode(piece, newMode);
            }
        }

        slot.func_75218_e();
        player.refreshDisplayName();

        // The packet carries only the slot location and not the mode, so the receiver has to work
        // out the new mode itself.
        NetworkHandler.CHANNEL.sendToServer(
                new ProsciuttoSuitModePacket(isPlayerInv, slotIndex)
        );

        player.field_70170_p.func_184133_a(
                player, player.func_233580_cy_(),
                SoundEvents.field_187728_s,
                SoundCategory.PLAYERS, 0.8f, 1.2f
        );

        // Cancelling stops the vanilla right-click slot action from also acting on the clicked
        // suit piece.
        event.setCanceled(true);
    }

    /**
     * enqueueWork defers the property registration so it runs on the main thread after parallel
     * mod setup. Each lambda returns getMode as the property value, so model overrides can use
     * rotp_nextalbum:mode predicates.
     */
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            ResourceLocation modeProperty = new ResourceLocation("rotp_nextalbum", "mode");
            ItemModelsProperties.func_239418_a_(InitItems.PROSCIUTTO_SUIT_CLOTH.get(),
                    modeProperty,
                    (stack, world, entity) -> ProsciuttoSuitArmorItem.getMode(stack));
            ItemModelsProperties.func_239418_a_(InitItems.PROSCIUTTO_SUIT_PANTS.get(),
                    modeProperty,
                    (stack, world, entity) -> ProsciuttoSuitArmorItem.getMode(stack));
            ItemModelsProperties.func_239418_a_(InitItems.PROSCIUTTO_SUIT_BOOTS.get(),
                    modeProperty,
                    (stack, world, entity) -> ProsciuttoSuitArmorItem.getMode(stack));
        });
    }

}
