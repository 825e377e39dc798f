/*
 * Drives Prosciutto suit mode cycling through a click on a client InventoryScreen, which the
 * server acts on. It then checks the shadow state under different light, quiet time, damage types
 * and aging progress. Each test equips the set on both the server player and the client player,
 * since the click is read on the client and mode and shadow are compared on both sides. Shadow is
 * read through ProsciuttoShadowUtil.isShadow or directly from the NBT_SHADOW flag in the server
 * player's persistent data.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.ProsciuttoSuitArmorItem;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.network.ProsciuttoSuitModePacket;
import com.melvelia.rotp_nextalbum.util.AgingApplyMode;
import com.melvelia.rotp_nextalbum.util.AgingDamageSource;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;
import com.melvelia.rotp_nextalbum.util.ProsciuttoShadowUtil;

import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TranslationTextComponent;

import org.junit.jupiter.api.Test;

public class ProsciuttoSuitTest {
    /**
     * The three suit slots; mode is written and compared per piece.
     */
    private static final EquipmentSlotType[] SLOTS = {EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET};

    /**
     * Writes the same mode into every piece, so the set starts uniform.
     */
    static void wear(PlayerEntity player, int mode) {
        player.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(InitItems.PROSCIUTTO_SUIT_CLOTH.get()));
        player.func_184201_a(EquipmentSlotType.LEGS, new ItemStack(InitItems.PROSCIUTTO_SUIT_PANTS.get()));
        player.func_184201_a(EquipmentSlotType.FEET, new ItemStack(InitItems.PROSCIUTTO_SUIT_BOOTS.get()));
        for (EquipmentSlotType slot : SLOTS) ProsciuttoSuitArmorItem.setMode(player.func_184582_a(slot), mode);
    }

    // Opens the inventory, hovers the given container slot and presses the button.
    static void click(TestGame g, int slot, int button) {
        // The hovered slot is set directly so the simulated press acts on that container slot;
        // button 1 is a right click and 0 a left click.
        InventoryScreen screen = new InventoryScreen(g.clientPlayer);
        g.mc.func_147108_a(screen);
        screen.field_147006_u = g.clientPlayer.field_71069_bz.func_75139_a(slot);
        g.mc.field_71417_B.pressHost(0, 0, button);
    }

    static int mode(PlayerEntity player, EquipmentSlotType slot) {
        return ProsciuttoSuitArmorItem.getMode(player.func_184582_a(slot));
    }

    static boolean shadow(ServerPlayerEntity player) {
        return player.getPersistentData().func_74767_n(ProsciuttoShadowUtil.NBT_SHADOW);
    }

    // Job 2: right-clicking a worn piece in the inventory cycles the set's mode on both sides; the model property reads it.
    @Test
    void rightClickWornPieceCyclesModeOnServer() {
        TestGame g = new TestGame();
        wear(g.player, 0);
        wear(g.clientPlayer, 0);
        // One right click on container slot 37 moves every piece from mode 0 to 1 on both sides.
        click(g, 37, 1);
        for (EquipmentSlotType slot : SLOTS) {
            assertEquals(1, mode(g.player, slot));
            assertEquals(1, mode(g.clientPlayer, slot));
        }
        ItemStack pants = g.clientPlayer.func_184582_a(EquipmentSlotType.LEGS);
        // The "mode" model property returns the current mode as a float, 1.0 here.
        assertEquals(1.0F, ItemModelsProperties.func_239417_a_(pants.func_77973_b(),
                new ResourceLocation("rotp_nextalbum", "mode")).call(pants, g.clientWorld, g.clientPlayer), 1e-6F);
    }

    // Rules: only a right click on a worn piece of a full set cycles; the server ignores bad slots; modes wrap 2 -> 0.
    @Test
    void modeCycleNeedsWornPieceOfFullSet() {
        TestGame g = new TestGame();
        wear(g.player, 2);
        wear(g.clientPlayer, 2);
        // A suit piece in inventory slot 0 is carried but not worn.
        g.clientPlayer.field_71071_by.func_70299_a(0, new ItemStack(InitItems.PROSCIUTTO_SUIT_CLOTH.get()));
        // A left click on slot 38 and a right click on container slot 0 both leave the mode
        // unchanged.
        click(g, 38, 0);
        click(g, 0, 1);
        // Hand-built packets, one with the out-of-range slot 99: neither changes the mode, so
        // CHEST stays 2.
        NetworkHandler.CHANNEL.sendToServer(new ProsciuttoSuitModePacket(false, 99));
        NetworkHandler.CHANNEL.sendToServer(new ProsciuttoSuitModePacket(true, 0));
        assertEquals(2, mode(g.player, EquipmentSlotType.CHEST));
        assertEquals(2, mode(g.clientPlayer, EquipmentSlotType.CHEST));

        // A right click on a worn piece wraps mode 2 around to 0.
        click(g, 38, 1);
        assertEquals(0, mode(g.player, EquipmentSlotType.FEET));
        assertEquals(0, mode(g.clientPlayer, EquipmentSlotType.FEET));

        g.player.func_184201_a(EquipmentSlotType.FEET, ItemStack.field_190927_a);
        g.clientPlayer.func_184201_a(EquipmentSlotType.FEET, ItemStack.field_190927_a);
        // With the boots gone the set is partial, and the click must leave every piece at 0.
        click(g, 38, 1);
        assertEquals(0, mode(g.player, EquipmentSlotType.CHEST));
        assertEquals(0, mode(g.clientPlayer, EquipmentSlotType.CHEST));

        ItemStack stack = new ItemStack(InitItems.PROSCIUTTO_SUIT_PANTS.get());
        // A stored -1 is outside 0..2 and reads back as 2.
        stack.func_196082_o().func_74768_a(ProsciuttoSuitArmorItem.MODE_KEY, -1);
        assertEquals(2, ProsciuttoSuitArmorItem.getMode(stack));
    }

    // Job 3: a full set in stealth mode in low light turns the player to shadow on the server and on the client.
    @Test
    void stealthInLowLightTurnsToShadowAndSyncs() {
        TestGame g = new TestGame();
        wear(g.player, 2);
        wear(g.clientPlayer, 2);
        // Light level 3 at the player's block is dark enough for stealth mode to bring shadow.
        g.world.setHostLight(g.player.func_233580_cy_(), 3);
        g.tick(1);
        assertTrue(ProsciuttoShadowUtil.isShadow(g.player));
        assertTrue(ProsciuttoShadowUtil.isShadow(g.clientPlayer));
        // In shadow the display name becomes a translated unknown name.
        assertEquals("nextalbum.prosciutto_suit.unknown", ((TranslationTextComponent) g.player.func_145748_c_()).getKey());

        // Leaving stealth mode ends it on both sides.
        click(g, 38, 1);
        assertFalse(shadow(g.player));
        assertFalse(ProsciuttoShadowUtil.isShadow(g.clientPlayer));
    }

    // Rules: shadow comes after 200 quiet ticks; combat damage ends it, aging and fall damage do not; aging past the threshold forces it.
    @Test
    void combatAgingAndQuietTimeDecideShadow() {
        TestGame g = new TestGame();
        wear(g.player, 1);
        wear(g.clientPlayer, 1);
        // Mode 1 cycles to 2 (stealth), which the next line confirms.
        click(g, 38, 1);
        assertEquals(2, mode(g.player, EquipmentSlotType.CHEST));
        // Just short of OUT_OF_COMBAT_TICKS, there is no shadow yet.
        g.tick(ProsciuttoShadowUtil.OUT_OF_COMBAT_TICKS - 2);
        assertFalse(shadow(g.player));
        g.tick(3); // one tick of slack: the stand-in world advances its time after the entities tick
        assertTrue(shadow(g.player));

        // Fall damage and then aging damage both land (health drops to 18) but leave shadow on;
        // resetting the hurt timer between hits lets each one land at once.
        g.player.func_70097_a(DamageSource.field_76379_h, 1.0F);
        g.player.field_70172_ad = 0;
        g.player.func_70097_a(AgingDamageSource.INSTANCE, 1.0F);
        assertEquals(18.0F, g.player.func_110143_aJ(), 1e-4F);
        assertTrue(shadow(g.player));
        ServerPlayerEntity other = new ServerPlayerEntity(g.world, "Other");
        g.world.func_217376_c(other);
        g.player.field_70172_ad = 0;
        // Damage caused by another player counts as combat and ends shadow.
        g.player.func_70097_a(DamageSource.func_76365_a(other), 1.0F);
        assertFalse(shadow(g.player));

        // 0.0005 of aging progress stays under the threshold; another 0.002 passes it and forces
        // shadow, which combat damage then leaves on.
        AgingEntityUtil.addProgress(g.world, g.player, UUID.randomUUID(), 0.0005F, AgingApplyMode.AURA);
        g.tick(1);
        assertFalse(shadow(g.player));
        AgingEntityUtil.addProgress(g.world, g.player, UUID.randomUUID(), 0.002F, AgingApplyMode.AURA);
        g.tick(1);
        assertTrue(shadow(g.player));
        g.player.field_70172_ad = 0;
        g.player.func_70097_a(DamageSource.func_76365_a(other), 1.0F);
        assertTrue(shadow(g.player));
    }
}
