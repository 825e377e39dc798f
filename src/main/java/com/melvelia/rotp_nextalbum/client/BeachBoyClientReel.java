/*
 * Tracks the spin angle of the reel animation from changes in line length. Each LENGTH_STEP of
 * change turns the reel by 28°, with longer line giving a more negative angle. Scrolling can turn
 * it ahead of the synced length.
 */
package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.client.Minecraft;

/**
 * 同步转线盘自转动画
 * 根据钩子或替身的线长变化计算转角，滚轮操作时客户端先行转动。
 */
public final class BeachBoyClientReel {
	// 每步1.5格对应拨轴旋转角
	public static final float ROLL_RADIANS_PER_STEP = (float)Math.toRadians(28D);
	private static float angle = 0F;
	private static float lastLength;
	private static boolean initialized = false;

	private BeachBoyClientReel() {}

	/**
	 * Reads the hook's visual length, or failing that the stand's maximum length, and rotates by
	 * the change since the last reading. A rise of one step lowers the angle by 28°, and a fall
	 * raises it by 28°.
	 */
	public static void tick() {
		float length = currentLength();
		ensureInit(length);
		float delta = length - lastLength;
		if (Math.abs(delta) > 0.0001F) {
			angle -= (delta / BeachBoyLine.LENGTH_STEP) * ROLL_RADIANS_PER_STEP;
			lastLength = length;
		}
	}

	/**
	 * Refreshes the angle and returns it. The length argument is not read.
	 */
	public static float angleFor(float length) {
		tick();
		return angle;
	}

	public static void spin(boolean lengthen) {
		tick();
		angle -= (lengthen ? 1F : -1F) * ROLL_RADIANS_PER_STEP;
		if (!lengthen) {
			BeachBoyClientReelSound.notifyReelIn();
		}
	}

	/**
	 * Clears the initialized flag, so the next tick sets the angle afresh from the absolute length
	 * rather than from a change.
	 */
	public static void reset() {
		initialized = false;
		angle = 0F;
		lastLength = BeachBoyLine.DEFAULT_LENGTH;
	}

	/**
	 * Gives the absolute angle for a length, measured in steps from MIN_LENGTH. A length two steps
	 * above the minimum gives −56°.
	 */
	public static float reelToRoll(float length) {
		float steps = (length - BeachBoyLine.MIN_LENGTH) / BeachBoyLine.LENGTH_STEP;
		return -steps * ROLL_RADIANS_PER_STEP;
	}

	private static void ensureInit(float length) {
		if (!initialized) {
			lastLength = length;
			angle = reelToRoll(length);
			initialized = true;
		}
	}

	private static float currentLength() {
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g == null)
			return BeachBoyLine.DEFAULT_LENGTH;
		BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(mc.field_71439_g);
		if (hook != null)
			return hook.getVisualReelLength();
		BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(mc.field_71439_g);
		return stand != null ? stand.getMaxLineLength() : BeachBoyLine.DEFAULT_LENGTH;
	}
}
