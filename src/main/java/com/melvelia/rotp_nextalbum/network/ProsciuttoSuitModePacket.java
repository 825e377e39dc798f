/*
 * Cycles a Prosciutto suit's mode when a client names a slot. handleServer requires a full set and
 * finds the slot through getSlot. It accepts only a suit piece that is the very stack worn in the
 * chest, legs or feet slot. The mode is cycled from the chest piece and copied to every worn suit
 * piece. Slot and container updates and a sound follow, then mode 2 enters stealth.
 */
package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.item.ProsciuttoSuitArmorItem;
import com.melvelia.rotp_nextalbum.util.ProsciuttoShadowUtil;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraftforge.fml.network.NetworkEvent;

public class ProsciuttoSuitModePacket {
	private final boolean isPlayerInv;
	private final int slotIndex;

	public ProsciuttoSuitModePacket(boolean isPlayerInv, int slotIndex) {
		this.isPlayerInv = isPlayerInv;
		this.slotIndex = slotIndex;
	}

	public static void encode(ProsciuttoSuitModePacket message, PacketBuffer buffer) {
		buffer.writeBoolean(message.isPlayerInv);
		buffer.func_150787_b(message.slotIndex);
	}

	public static ProsciuttoSuitModePacket decode(PacketBuffer buffer) {
		return new ProsciuttoSuitModePacket(buffer.readBoolean(), buffer.func_150792_a());
	}

	public static void handle(ProsciuttoSuitModePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The sender is read before scheduling; with no sender, nothing is queued, but the packet
		// is still marked handled.
		ServerPlayerEntity player = context.getSender();
		if (player != null) {
			context.enqueueWork(() -> handleServer(player, message.isPlayerInv, message.slotIndex));
		}
		context.setPacketHandled(true);
	}

	private static void handleServer(ServerPlayerEntity player, boolean isPlayerInv, int slotIndex) {
		if (!ProsciuttoSuitArmorItem.hasFullSet(player)) {
			return;
		}

		Slot slot = getSlot(player, isPlayerInv, slotIndex);
		if (slot == null) {
			return;
		}

		ItemStack stack = slot.func_75211_c();
		if (!ProsciuttoSuitArmorItem.isProsciuttoSuit(stack)) {
			return;
		}

		// This uses identity comparison, so the slot must hold the exact stack object worn in one
		// of the three armor slots, and a spare suit piece elsewhere is rejected.
		boolean isEquippedPiece = player.func_184582_a(EquipmentSlotType.CHEST) == stack
				|| player.func_184582_a(EquipmentSlotType.LEGS) == stack
				|| player.func_184582_a(EquipmentSlotType.FEET) == stack;
		if (!isEquippedPiece) {
			return;
		}

		ItemStack chest = player.func_184582_a(EquipmentSlotType.CHEST);

		int newMode = ProsciuttoSuitArmorItem.cycleMode(chest);

		EquipmentSlotType[] suitSlots = {EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET};
		// Legs and feet take the chest's new mode so that all worn suit pieces agree.
		for (EquipmentSlotType armorSlot : suitSlots) {
			ItemStack piece = player.func_184582_a(armorSlot);
			if (ProsciuttoSuitArmorItem.isProsciuttoSuit(piece)) {
				ProsciuttoSuitArmorItem.setMode(piece, newMode);
			}
		}

		slot.func_75218_e();
		player.refreshDisplayName();
		player.field_71070_bA.func_75142_b();
		
		player.field_70170_p.func_184133_a(null, player.func_233580_cy_(), SoundEvents.field_187728_s, SoundCategory.PLAYERS, 0.8F, 1.2F);

		// Any value from cycleMode other than 2 turns the shadow off.
		if (newMode == 2) {
			ProsciuttoShadowUtil.onEnterStealthMode(player);
		} else {
			ProsciuttoShadowUtil.setShadow(player, false);
		}
	}

	private static Slot getSlot(ServerPlayerEntity player, boolean isPlayerInv, int slotIndex) {
		if (isPlayerInv) {
			// For player-inventory requests, slotIndex is matched by getSlotIndex among slots
			// backed by field_71071_by. Otherwise it is a container slot number checked against
			// the list size. No match gives null, and the request is dropped.
			for (Slot slot : player.field_71070_bA.field_75151_b) {
				if (slot.field_75224_c == player.field_71071_by && slot.getSlotIndex() == slotIndex) {
					return slot;
				}
			}
		} else {
			if (slotIndex >= 0 && slotIndex < player.field_71070_bA.field_75151_b.size()) {
				return player.field_71070_bA.func_75139_a(slotIndex);
			}
		}
		return null;
	}
}
