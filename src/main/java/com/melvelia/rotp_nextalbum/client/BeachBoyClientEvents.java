/*
 * Turns client input into Beach Boy network packets and draws the fishing line, hook and whip in
 * the world. Mouse scroll changes the line length: it sends a packet to the server and also
 * updates the local reel or stand right away. On each client tick it runs, in order, the reel
 * animation, remote-control input, look-driven reel tugs and the glow on a hooked creature. All
 * state sits in static fields of ForgeBus, so it is shared by every handler and persists until it
 * is explicitly reset.
 */
package com.melvelia.rotp_nextalbum.client;

import com.github.standobyte.jojo.action.stand.GoldExperienceLifeDetector;
import com.github.standobyte.jojo.capability.entity.EntityUtilCap;
import com.github.standobyte.jojo.capability.entity.EntityUtilCapProvider;
import com.github.standobyte.jojo.client.ClientUtil;
import com.github.standobyte.jojo.client.InputHandler;
import com.github.standobyte.jojo.client.controls.ControlScheme;
import com.github.standobyte.jojo.client.ui.actionshud.ActionsOverlayGui;
import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.mojang.blaze3d.systems.RenderSystem;
import com.melvelia.rotp_nextalbum.client.render.BeachBoyHookRenderer;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.item.BeachBoyRodItem;
import com.melvelia.rotp_nextalbum.network.BeachBoyHitLinePacket;
import com.melvelia.rotp_nextalbum.network.BeachBoyHookControlPacket;
import com.melvelia.rotp_nextalbum.network.BeachBoyLineLengthPacket;
import com.melvelia.rotp_nextalbum.network.BeachBoyReelTugPacket;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.MovementInput;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 氧气海滩男孩 - 客户端事件订阅者
 */
public final class BeachBoyClientEvents {
	private BeachBoyClientEvents() {}

	@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class ForgeBus {
		// 摇杆头转速死区
		private static final float REEL_TUG_DEADZONE = 0.65F;
		// 映射到满转速需要转动的度数
		private static final float REEL_TUG_FULL_DEG = 10F;
		/**
		 * Yaw and pitch from the previous tracked tick; the next look-tug delta is measured from
		 * these.
		 */
		private static float lastReelYaw = 0F;
		private static float lastReelPitch = 0F;
		/**
		 * Smoothed tug axes in the range -1 to 1, kept across ticks so that a single jerk of the
		 * mouse fades out instead of cutting off.
		 */
		private static float smoothReelRight = 0F;
		private static float smoothReelUp = 0F;
		/**
		 * False until the first eligible tick records a baseline, so a stale angle never produces
		 * a large false delta.
		 */
		private static boolean reelLookTracking = false;
		/**
		 * True once a zero-tug packet has gone out, so that idle ticks send no further stop
		 * packets.
		 */
		private static boolean sentReelTugStop = false;
		/**
		 * Entity id of the creature currently tinted by the life detector, or -1 if none is
		 * tinted.
		 */
		private static int lastLifeDetectId = -1;

		/**
		 * Runs at high priority so it can cancel the scroll before other handlers use it. It
		 * yields while any JoJo scroll or hotbar key is in use, and acts only with the stand
		 * overlay active, the rod held and Beach Boy summoned.
		 */
		@SubscribeEvent(priority = EventPriority.HIGH)
		public static void onMouseScroll(InputEvent.MouseScrollEvent event) {
			Minecraft mc = Minecraft.func_71410_x();
			ClientPlayerEntity player = mc.field_71439_g;
			if (player == null) {
				return;
			}
			if (isJojoActionScrollActive()) {
				return;
			}
			ActionsOverlayGui overlay = ActionsOverlayGui.getInstance();
			if (overlay == null || !overlay.isActive() || overlay.getCurrentMode() != IPower.PowerClassification.STAND) {
				return;
			}
			if (!BeachBoyStandUtil.isHoldingRod(player) || !BeachBoyStandUtil.isBeachBoySummoned(player)) {
				return;
			}

			// A positive scroll delta lengthens the line and zero or negative shortens it. The
			// server gets the request first, and the client then updates its own copy so the
			// change shows without waiting for a reply.
			boolean lengthen = event.getScrollDelta() > 0;
			NetworkHandler.CHANNEL.sendToServer(new BeachBoyLineLengthPacket(lengthen));

			BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(player);
			BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
			boolean path = BeachBoyStandUtil.isPathLineEnabled(IStandPower.getStandPowerOptional(player).orElse(null));
			if (!lengthen) {
				BeachBoyClientReelSound.notifyReelIn();
			}
			// With the path line on, the reel spins one step; on reel-in the hook's path is
			// shortened by one LENGTH_STEP. Otherwise the stand's maximum length moves by plus or
			// minus one step.
			if (path) {
				BeachBoyClientReel.spin(lengthen);
				if (!lengthen && hook != null) {
					hook.reelPathBy(BeachBoyLine.LENGTH_STEP);
				}
			} else if (stand != null) {
				stand.adjustMaxLineLength(lengthen ? BeachBoyLine.LENGTH_STEP : -BeachBoyLine.LENGTH_STEP);
			}
			// Cancelled only when every check above has passed, so an ordinary scroll still
			// reaches the game.
			event.setCanceled(true);
		}

		/**
		 * Both this handler and onAttackClick send the same hit-line packet, so the server hears
		 * about a swing whether or not it hit anything.
		 */
		@SubscribeEvent
		public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
			if (event.getPlayer() == null) {
				return;
			}
			NetworkHandler.CHANNEL.sendToServer(new BeachBoyHitLinePacket());
		}

		@SubscribeEvent
		public static void onAttackClick(InputEvent.ClickInputEvent event) {
			if (!event.isAttack()) {
				return;
			}
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g == null) {
				return;
			}
			NetworkHandler.CHANNEL.sendToServer(new BeachBoyHitLinePacket());
		}

		/**
		 * Narrows the field of view while a BeachBoyRodItem is charging. The factor is 1 - charge
		 * × 0.15, so a charge of 1 gives 85% of the normal FOV.
		 */
		@SubscribeEvent
		public static void onChargeFov(EntityViewRenderEvent.FOVModifier event) {
			Minecraft mc = Minecraft.func_71410_x();
			ClientPlayerEntity player = mc.field_71439_g;
			if (player == null) {
				return;
			}
			if (!player.func_184587_cr()) {
				return;
			}
			if (!(player.func_184607_cu().func_77973_b() instanceof BeachBoyRodItem)) {
				return;
			}
			float charge = BeachBoyRodItem.getChargeStrength(player.func_184612_cw());
			event.setFOV(event.getFOV() * (1.0F - charge * 0.15F));
		}

		@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Only the END phase is handled, so this logic runs once per tick. When there is no
		// player, any active look tug is stopped before returning.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g == null) {
			resetReelLookTug();
			return;
		}
		BeachBoyClientReel.tick();
		sendRemoteControl();
		tickReelLookTug();
		tickHookedLifeDetect();
		// If the view has been left on a hook entity, it is handed back to the player every tick.
		if (mc.func_175606_aa() instanceof BeachBoyHookEntity) {
			mc.func_175607_a(mc.field_71439_g);
		}
	}

		/**
		 * Also sends the remote-control state from the input update itself, using the movement
		 * input that the event carries. The packet is therefore built both here and at tick end.
		 */
		@SubscribeEvent(priority = EventPriority.HIGH)
		public static void onInputUpdate(InputUpdateEvent event) {
			ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
			if (player == null || event.getPlayer() != player) {
				return;
			}
			sendRemoteControl(player, event.getMovementInput());
		}

		private static void sendRemoteControl() {
			ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
			if (player == null) {
				return;
			}
			sendRemoteControl(player, player.field_71158_b);
		}

		/**
		 * Sends nothing unless Beach Boy is under manual control. The jump and sneak floats from
		 * captureMove are turned back into booleans at 0.5.
		 */
		private static void sendRemoteControl(ClientPlayerEntity player, MovementInput input) {
			BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
			if (stand == null || !stand.isManuallyControlled() || input == null) {
				return;
			}
			float[] look = BeachBoyClientInput.captureViewRotation(player, stand);
			float[] move = BeachBoyClientInput.captureMove(input, stand);
			NetworkHandler.CHANNEL.sendToServer(new BeachBoyHookControlPacket(move[0], move[1], move[2] > 0.5F, move[3] > 0.5F, look[0], look[1]));
		}

		/**
		 * Turns mouse look into a tug on a hooked creature while it is being reeled in. Looking up
		 * gives a positive up axis because the pitch delta is negated. Each axis is smoothed as
		 * 0.4 × old + 0.6 × new. On a still tick it is further multiplied by 0.58 and snapped to
		 * zero below 0.025. From 1.0 that gives 0.232, then about 0.054, then 0.0125, which
		 * becomes 0, so a tug dies out three ticks after the mouse stops.
		 */
		private static void tickReelLookTug() {
			Minecraft mc = Minecraft.func_71410_x();
			ClientPlayerEntity player = mc.field_71439_g;
			if (!canSendReelLookTug(mc, player)) {
				resetReelLookTug();
				return;
			}
			float yaw = player.field_70177_z;
			float pitch = player.field_70125_A;
			// The first eligible tick only records the baseline. It sets sentReelTugStop so that
			// no stop packet is sent for a tug that never began.
			if (!reelLookTracking) {
				lastReelYaw = yaw;
				lastReelPitch = pitch;
				reelLookTracking = true;
				sentReelTugStop = true;
				return;
			}

			float dyaw = MathHelper.func_76142_g(yaw - lastReelYaw);
			float dpitch = pitch - lastReelPitch;
			lastReelYaw = yaw;
			lastReelPitch = pitch;

			float right = analogFromLookDelta(dyaw);
			float up = analogFromLookDelta(-dpitch);
			smoothReelRight = smoothReelRight * 0.4F + right * 0.6F;
			smoothReelUp = smoothReelUp * 0.4F + up * 0.6F;
			if (Math.abs(right) < 0.0001F) {
				smoothReelRight *= 0.58F;
			}
			if (Math.abs(up) < 0.0001F) {
				smoothReelUp *= 0.58F;
			}
			if (Math.abs(smoothReelRight) < 0.025F) {
				smoothReelRight = 0F;
			}
			if (Math.abs(smoothReelUp) < 0.025F) {
				smoothReelUp = 0F;
			}
			// When both axes are zero, exactly one stop packet is sent per tug, carrying the
			// current yaw.
			if (smoothReelRight == 0F && smoothReelUp == 0F) {
				if (!sentReelTugStop) {
					NetworkHandler.CHANNEL.sendToServer(new BeachBoyReelTugPacket(0F, 0F, yaw));
					sentReelTugStop = true;
				}
				return;
			}
			sentReelTugStop = false;
			NetworkHandler.CHANNEL.sendToServer(new BeachBoyReelTugPacket(
					MathHelper.func_76131_a(smoothReelRight, -1F, 1F),
					MathHelper.func_76131_a(smoothReelUp, -1F, 1F), yaw));
		}

		/**
		 * Returns false when the player or world is missing, on any of the client-state checks,
		 * when the camera is not on the player, when the stand is under manual control, or when
		 * there is no live hook holding a live entity other than the player. Otherwise it returns
		 * true only while the hook is retracting or a scroll reel-in is in progress.
		 */
		private static boolean canSendReelLookTug(Minecraft mc, ClientPlayerEntity player) {
			if (player == null || mc.field_71441_e == null || mc.func_147113_T()) {
				return false;
			}
			if (mc.field_71462_r != null) {
				return false;
			}
			if (mc.field_71474_y.func_243230_g() == null || !mc.field_71474_y.func_243230_g().func_243192_a()) {
				return false;
			}
			if (mc.func_175606_aa() != null && mc.func_175606_aa() != player) {
				return false;
			}
			BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
			if (stand != null && stand.isManuallyControlled()) {
				return false;
			}
			BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(player);
			if (hook == null || !hook.func_70089_S()) {
				return false;
			}
			Entity h = hook.getHookedEntity();
			if (h == null || !h.func_70089_S() || h == player) {
				return false;
			}
			return hook.isRetracting() || BeachBoyClientReelSound.isScrollReeling();
		}

		/**
		 * Maps a per-tick look change in degrees to a signed analog value. It subtracts the dead
		 * zone, scales to 0 to 1 over the span to 10°, then applies a curve x × (0.35 + 0.65x).
		 * For example, 5° gives (5 − 0.65) / 9.35 ≈ 0.465, and ≈ 0.465 × 0.652 ≈ 0.30. A change of
		 * 0.5° gives 0, and 12° clamps to 1.
		 */
		private static float analogFromLookDelta(float degrees) {
			float mag = Math.abs(degrees);
			if (mag <= REEL_TUG_DEADZONE) {
				return 0F;
			}
			float analog = (mag - REEL_TUG_DEADZONE) / (REEL_TUG_FULL_DEG - REEL_TUG_DEADZONE);
			analog = MathHelper.func_76131_a(analog, 0F, 1F);
			analog *= 0.35F + 0.65F * analog;
			return Math.copySign(analog, degrees);
		}

		/**
		 * Sends a final zero-tug packet only if a tug was in progress and not yet stopped, then
		 * clears the tracking state so the next eligible tick starts again from a fresh baseline.
		 */
		private static void resetReelLookTug() {
			if (reelLookTracking && !sentReelTugStop) {
				ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
				if (player != null) {
					NetworkHandler.CHANNEL.sendToServer(new BeachBoyReelTugPacket(0F, 0F, player.field_70177_z));
				}
			}
			reelLookTracking = false;
			smoothReelRight = 0F;
			smoothReelUp = 0F;
			sentReelTugStop = true;
		}

		/**
		 * Runs at highest priority and hides the first-person hand while viewing from the stand or
		 * the hook.
		 */
		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public static void onRenderHand(RenderHandEvent event) {
			Entity camera = Minecraft.func_71410_x().func_175606_aa();
			if (camera instanceof BeachBoyStandEntity || camera instanceof BeachBoyHookEntity) {
				event.setCanceled(true);
			}
		}

		@SubscribeEvent
	public static void onRenderWorldLast(RenderWorldLastEvent event) {
		Minecraft mc = Minecraft.func_71410_x();
		// Fog is disabled so the line and hook stay visible at distance; MAX_MODEL_LIGHT is full
		// brightness lighting.
		RenderSystem.disableFog();
			IRenderTypeBuffer.Impl buffer = mc.func_228019_au_().func_228487_b_();
			BeachBoyRemoteSenseClient.renderOverlays(event, buffer);
			Entity camera = mc.func_175606_aa();
			// Picks the hook to draw. If the camera is the stand, it uses the stand user's hook;
			// if the camera is a hook, it uses that hook. Failing both, it uses the player's own
			// hook, but only in remote vision.
			BeachBoyHookEntity hook = null;
			if (camera instanceof BeachBoyStandEntity) {
				hook = BeachBoyStandUtil.findHook(((BeachBoyStandEntity)camera).getUser());
			} else if (camera instanceof BeachBoyHookEntity) {
				hook = (BeachBoyHookEntity)camera;
			}
			if (hook == null && BeachBoyRemoteSenseClient.isRemoteVision() && mc.field_71439_g != null) {
				hook = BeachBoyStandUtil.findHook(mc.field_71439_g);
			}
			if (hook != null && hook.func_70089_S()) {
				Entity owner = hook.func_234616_v_();
				// The hook model is drawn here only in remote vision and only when the setting's
				// check fails. The line is drawn whenever the hook has an owner.
				if (BeachBoyRemoteSenseClient.isRemoteVision() && mc.field_71474_y.func_243230_g() != null
						&& !mc.field_71474_y.func_243230_g().func_243192_a()) {
					BeachBoyHookRenderer.renderHookFromWorld(hook, event.getPartialTicks(),
							event.getMatrixStack(), buffer, ClientUtil.MAX_MODEL_LIGHT);
				}
				if (owner != null) {
					BeachBoyHookRenderer.renderLineFromWorld(hook, owner, event.getPartialTicks(),
							event.getMatrixStack(), buffer, ClientUtil.MAX_MODEL_LIGHT);
				}
			}
			if (mc.field_71439_g != null) {
				BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(mc.field_71439_g);
				if (stand != null && stand.getWhipTicks() > 0) {
					BeachBoyHookRenderer.renderWhipFromWorld(mc.field_71439_g, stand, event.getPartialTicks(),
							event.getMatrixStack(), buffer);
				}
			}
			// Ends use of the shared buffer after the overlay, hook, line and whip calls have all
			// written into it.
			buffer.func_228461_a_();
		}

		/**
		 * When sound sense is on and the hook holds a live LivingEntity, that entity is tinted
		 * each tick in the stand's colour with a value of 80. Switching to a different target
		 * first clears the tint on the previous one, by its stored id.
		 */
		private static void tickHookedLifeDetect() {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g == null || mc.field_71441_e == null
					|| !BeachBoyStandUtil.isSoundSenseEnabled(
							IStandPower.getStandPowerOptional(mc.field_71439_g).orElse(null))) {
				clearLifeDetect(mc);
				return;
			}
			BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(mc.field_71439_g);
			Entity hooked = hook == null ? null : hook.getHookedEntity();
			if (!(hooked instanceof LivingEntity) || !hooked.func_70089_S()) {
				clearLifeDetect(mc);
				return;
			}
			if (lastLifeDetectId >= 0 && lastLifeDetectId != hooked.func_145782_y()) {
				clearLifeDetect(mc);
			}
		lastLifeDetectId = hooked.func_145782_y();
		int color = BeachBoyStandUtil.beachBoyColor(
				IStandPower.getStandPowerOptional(mc.field_71439_g).orElse(null));
		hooked.getCapability(EntityUtilCapProvider.CAPABILITY).ifPresent(cap ->
				cap.setClGlowingColor(OptionalInt.of(color), 80,
						GoldExperienceLifeDetector.GE_DETECTOR_CTX));
	}

		/**
		 * Looks up the previous entity by id, because the entity object may already have left the
		 * world. It always resets the id to -1, even when no entity is found.
		 */
		private static void clearLifeDetect(Minecraft mc) {
			if (lastLifeDetectId >= 0 && mc.field_71441_e != null) {
				Entity prev = mc.field_71441_e.func_73045_a(lastLifeDetectId);
				if (prev != null) {
					prev.getCapability(EntityUtilCapProvider.CAPABILITY)
							.ifPresent(EntityUtilCap::resetClGlowingColor);
				}
			}
			lastLifeDetectId = -1;
		}

		/**
		 * Returns true if either JoJo scroll key or hotbar key is held, or if either hotbar is
		 * locked; in that case Beach Boy leaves the scroll alone.
		 */
		private static boolean isJojoActionScrollActive() {
			InputHandler input = InputHandler.getInstance();
			return input != null && (
					(input.scrollAttack != null && input.scrollAttack.func_151470_d()) ||
					(input.scrollAbility != null && input.scrollAbility.func_151470_d()) ||
					(input.attackHotbar != null && input.attackHotbar.func_151470_d()) ||
					(input.abilityHotbar != null && input.abilityHotbar.func_151470_d()) ||
					input.areControlsLockedForHotbar(ControlScheme.Hotbar.LEFT_CLICK) ||
					input.areControlsLockedForHotbar(ControlScheme.Hotbar.RIGHT_CLICK)
			);
		}
	}
}
