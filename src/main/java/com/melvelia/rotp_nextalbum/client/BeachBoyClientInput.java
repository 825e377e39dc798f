/*
 * Reads the local player's movement and view for Beach Boy remote control. One path applies it
 * straight to the player's own hook on the client, and another packs it into the network packet
 * sent by BeachBoyClientEvents.
 */
package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.util.MovementInput;

/**
 * 氧气海滩男孩提供的鼠标和键盘输入
 * 该类在客户端操作，直接读取用户输入
 */
public final class BeachBoyClientInput {
	private BeachBoyClientInput() {}

	/**
	 * Returns false, changing nothing, unless the hook belongs to the local player and the stand
	 * is under manual control. Otherwise it writes the same values the control packet would carry
	 * directly into the hook.
	 */
	public static boolean applyIfRemote(BeachBoyHookEntity hook) {
		Minecraft mc = Minecraft.func_71410_x();
		ClientPlayerEntity player = mc.field_71439_g;
		if (player == null || hook.func_234616_v_() != player) {
			return false;
		}
		BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
		if (stand == null || !stand.isManuallyControlled()) {
			return false;
		}
		MovementInput input = player.field_71158_b;
		if (input == null) {
			return false;
		}
		float[] look = captureViewRotation(player, stand);
		float[] move = captureMove(input, stand);
		hook.setRemoteInput(move[0], move[1], move[2] > 0.5F, move[3] > 0.5F, look[0], look[1]);
		return true;
	}

	/**
	 * Takes the rotation from the current camera entity. If there is none, it falls back to the
	 * stand, then to the player.
	 */
	public static float[] captureViewRotation(ClientPlayerEntity player, BeachBoyStandEntity stand) {
		Minecraft mc = Minecraft.func_71410_x();
		Entity cameraEntity = mc.func_175606_aa();
		if (cameraEntity == null) {
			cameraEntity = stand != null ? stand : player;
		}
		return new float[] {
				cameraEntity.field_70177_z,
				cameraEntity.field_70125_A
		};
	}

	/**
	 * On each axis, keeps whichever of the player's input and the stand's own movement has the
	 * larger magnitude. For example, forward 0 from the keys and 0.98 on the stand gives 0.98.
	 * Jump and sneak are OR'd together. The result is [forward, strafe, jump, sneak], with the
	 * flags stored as 1 or 0.
	 */
	public static float[] captureMove(MovementInput input, BeachBoyStandEntity stand) {
		float forward = input.field_192832_b;
		float strafe = input.field_78902_a;
		boolean jump = input.field_78901_c;
		boolean sneak = input.field_228350_h_;
		if (stand != null) {
			if (Math.abs(stand.field_191988_bg) > Math.abs(forward)) {
				forward = stand.field_191988_bg;
			}
			if (Math.abs(stand.field_70702_br) > Math.abs(strafe)) {
				strafe = stand.field_70702_br;
			}
			jump = jump || stand.isControlJumping();
			sneak = sneak || stand.isControlSneaking();
		}
		return new float[] { forward, strafe, jump ? 1.0F : 0.0F, sneak ? 1.0F : 0.0F };
	}
}
