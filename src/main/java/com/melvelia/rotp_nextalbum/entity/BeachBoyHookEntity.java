/*
 * Runs a fishing hook that a living owner casts, joined to the owner by a line. Each tick tickHook
 * picks one mode in a fixed order: retracting, riding a hooked host, holding an armed trap, remote
 * steering, or free bobber flight with vanilla-style fishing. When DATA_BLOCK_COLLISION is set,
 * the line is kept as a chain of waypoints in pathPoints and its length is measured along that
 * chain; otherwise it is one straight span with a maximum length. Line settings, hook state and
 * trap state live in synced data entries. Waypoints, phasing counters, carried items and death
 * loot live in plain fields, which are saved to NBT and sent in the spawn data. Items the hook
 * gathers go to the owner when the retract finishes, or are dropped when the entity is removed.
 */
package com.melvelia.rotp_nextalbum.entity;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;
import com.melvelia.rotp_nextalbum.client.BeachBoyClientInput;
import com.melvelia.rotp_nextalbum.client.BeachBoyClientReelSound;
import com.melvelia.rotp_nextalbum.init.InitEntities;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;
import com.melvelia.rotp_nextalbum.util.BeachBoyPathSwim;
import com.melvelia.rotp_nextalbum.util.BeachBoyPlayerSync;
import com.melvelia.rotp_nextalbum.util.BeachBoySettings;
import com.melvelia.rotp_nextalbum.util.BeachBoySoundUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyVanillaMotion;
import com.melvelia.rotp_nextalbum.util.RevolverBulletRedstoneUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.entity.projectile.ThrowableEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.LootTables;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.HandSide;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Acts as both a thrown projectile and a line end. Owner, hooked host and line length are read
 * back every tick, so each public setter here takes effect on the next tick.
 */
public class BeachBoyHookEntity extends ThrowableEntity implements IEntityAdditionalSpawnData {
	
	/**
	 * Maximum length of the straight line. setMaxLineLength always stores it through
	 * BeachBoyLine.clampLength, and in path mode getConstraintLength ignores it in favour of the
	 * stand range cap.
	 */
	private static final DataParameter<Float> DATA_MAX_LENGTH = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187193_c);
	/**
	 * Read by isPathLineEnabled and hasLineBlockCollision. When true, pathPoints are recorded and
	 * all length checks follow the waypoint chain instead of a straight span.
	 */
	private static final DataParameter<Boolean> DATA_BLOCK_COLLISION = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187198_h);
	/**
	 * Together with the multiplier below, gates and scales interceptProjectilesOnLine; the thorns
	 * flag defaults to true and the multiplier is never stored below zero.
	 */
	private static final DataParameter<Boolean> DATA_THORNS = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187198_h);
	private static final DataParameter<Float> DATA_THORNS_MULTIPLIER = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> DATA_THICKNESS = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187193_c);
	/**
	 * Numeric id of the owner, used by func_234616_v_ to find the owner again when the stored
	 * owner reference is null or flagged by field_70128_L. A value of -1 means no owner.
	 */
	private static final DataParameter<Integer> DATA_OWNER_ID = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187192_b);
	/**
	 * Entity id of the current host, or -1. getHookedEntity looks the id up on every call, so
	 * nothing else holds the host between ticks.
	 */
	private static final DataParameter<Integer> DATA_HOOKED_ID = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187192_b);
	/**
	 * Set each tick from the stand by syncRemoteFromStand and read by the remote branches of
	 * tickHook.
	 */
	private static final DataParameter<Boolean> DATA_REMOTE = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187198_h);
	/**
	 * Embedded, snagged and retracting are plain synced flags. Snagged marks that the last drag of
	 * a host failed to bring it closer.
	 */
	private static final DataParameter<Boolean> DATA_EMBEDDED = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> DATA_SNAGGED = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> DATA_RETRACTING = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187198_h);
	/**
	 * The trap flag and trap position work together: an armed trap with a position is fixed to a
	 * block, and one without a position rides the hooked host, which is a living entity or an
	 * item.
	 */
	private static final DataParameter<Boolean> DATA_TRAP_ARMED = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187198_h);
	private static final DataParameter<Optional<BlockPos>> DATA_TRAP_POS = EntityDataManager.func_187226_a(BeachBoyHookEntity.class,
			DataSerializers.field_187201_k);

	/**
	 * Vertical loss per tick for hosts that are dragged while off the ground. The hook's own free
	 * flight uses BOBBER_GRAVITY.
	 */
	private static final double GRAVITY = 0.08;
	private static final double BOBBER_GRAVITY = 0.03;
	private static final double DRAG = 0.98;
	private static final float VANILLA_AIR_SPEED = 0.02f;
	private static final float VANILLA_WATER_SPEED = 0.02f;
	private static final float VANILLA_GROUND_SPEED = 0.1f;
	private static final double VANILLA_WATER_JUMP = 0.04;

	/**
	 * Cast speed is interpolated by charge. For example, charge 0 gives 1.15, charge 1 gives 3.7,
	 * and charge 0.5 gives 1.15 + 2.55 × 0.5 = 2.425.
	 */
	private static final float CAST_SPEED_TAP = 1.15f;
	private static final float CAST_SPEED_CHARGED = 3.7f;
	private static final float CAST_INACCURACY = 0.08f;
	/**
	 * Offsets used by getRodTip. The line starts 0.35 to the side, 0.8 + 0.88 = 1.68 forward, and
	 * 0.45 − 0.18 = 0.27 below eye height.
	 */
	private static final double THIRD_PERSON_HAND_SIDE = 0.35;
	private static final double THIRD_PERSON_HAND_FORWARD = 0.8;
	private static final double THIRD_PERSON_HAND_BELOW_EYE = 0.45;
	private static final double THIRD_PERSON_ROD_EXTRA = 0.88;
	private static final double THIRD_PERSON_EXTRA_UP = 0.18;

	/**
	 * Added on top of the hook's func_213302_cg in getLineEnd, so the drawn line meets the hook a
	 * little above its box.
	 */
	private static final double LINE_END_Y_OFFSET = 0.14;
	/**
	 * A stand attack speed stat of 8 maps to PLAYER_WALK_SPEED. speedStatToWalkSpeed scales
	 * linearly from that point.
	 */
	private static final float STAND_SPEED_REFERENCE = 8.0f;
	private static final float PLAYER_WALK_SPEED = 0.1f;
	/**
	 * getRemoteMoveSpeed multiplies the chosen speed by 1.28 and never returns less than 0.18.
	 */
	private static final float REMOTE_SPEED_SCALE = 1.28f;
	private static final float REMOTE_SPEED_FLOOR = 0.18f;

	/**
	 * Caps the waypoint list. The same number, plus 8, bounds every loop that pops or rewinds
	 * waypoints, so a bad geometry cannot spin forever.
	 */
	private static final int MAX_PATH_POINTS = 512;
	private static final double PATH_SAMPLE = 0.3;
	/**
	 * Distance per tick that tickRetract moves the free hook, or the most it drags a host along
	 * the path.
	 */
	private static final double RETRACT_SPEED = 1.35;
	private static final double PATH_PULL_STEP = 0.55;
	/**
	 * A host whose attach point comes within 0.16 of the next waypoint counts as having reached
	 * it, and that waypoint is removed.
	 */
	private static final double PATH_REACH = 0.16;
	/**
	 * Largest step for dragging a host toward the owner, and for pulling the owner forward in
	 * limitMoveByPath.
	 */
	private static final double OWNER_PATH_PULL = 0.55;
	private static final double REMOTE_SWIM_SPEED = 0.32;
	private static final double HOST_PUSH_SPEED = 0.22;
	private static final double JUMP_IMPULSE = 0.42;
	private static final double DOWN_IMPULSE = 0.28;
	/**
	 * A strained host takes 1.5 damage at most once every 8 ticks; strainCooldown counts the gap
	 * down.
	 */
	private static final float STRAIN_DAMAGE = 1.5f;
	private static final int STRAIN_COOLDOWN = 8;
	private static final int CAST_PHASE_MIN_TICKS = 10;
	private static final double OWNER_PULL_SCALE = 0.04;

	/**
	 * Waypoints ordered from the owner end at index 0 to the hook end at the last index. Owner
	 * movement inserts at the front, hook movement appends at the back, and every rewind removes
	 * from the back.
	 */
	private final List<Vector3d> pathPoints = new ArrayList<>();
	@Nullable
	private Vector3d lastRodSample;
	@Nullable
	private Vector3d lastLineInteractPos;
	/**
	 * Shared across calls to RevolverBulletRedstoneUtil.interactAlong. Only plantTrapOnItem clears
	 * it.
	 */
	private final Set<BlockPos> lineInteractedBlocks = new HashSet<>();
	/**
	 * Both flags are raised while the line is being pulled in, so movement from the pull is not
	 * recorded as new waypoints. updatePathTrail copies hookLeadsHost into skipHookTrail and
	 * clears hookLeadsHost, so the suppression lasts one more tick after the pull stops.
	 */
	private boolean skipHookTrail;
	private boolean hookLeadsHost;
	/**
	 * Steering input for remote mode. It comes from setRemoteInput or is copied from the stand in
	 * syncRemoteFromStand.
	 */
	private float remoteForward;
	private float remoteStrafe;
	private boolean remoteJump;
	private boolean remoteSneak;
	private float remoteYaw;
	private float remotePitch;
	/**
	 * Set by setRemoteInput so that the next syncRemoteFromStand keeps the packet values instead
	 * of overwriting them with the stand's. Cleared after every sync.
	 */
	private boolean remoteInputFromPacket;
	/**
	 * Sideways and upward tug, each clamped to [-1, 1]. tickReelTugDecay shrinks them whenever no
	 * new tug arrived that tick.
	 */
	private float reelTugRight;
	private float reelTugUp;
	private float reelTugYaw;
	private boolean reelTugReceived;
	/**
	 * Tick countdown started at 12 by markReelTugWindow. While it is above zero, tugs apply even
	 * when not retracting.
	 */
	private int reelTugWindow;
	/**
	 * While true, bobber physics ignore water and solid blocks and the straight-line constraint is
	 * skipped. It ends on countdown, when a host is hooked, or after enough buried ticks.
	 */
	private boolean castPhasing = true;
	private int remainingPhaseTicks;
	/**
	 * Consecutive ticks inside a solid non-fluid block that updateBurial allows before it ends
	 * phasing.
	 */
	private int maxBuriedTicks = 2;
	private int ageTicks;
	private int buriedTicks;
	private int strainCooldown;
	/**
	 * Starts at Long.MIN_VALUE, so the first markConductedThisTick call always returns true.
	 */
	private long lastConductGameTime = Long.MIN_VALUE;
	/**
	 * Projectile ids already conducted while they still touch the line. interceptProjectilesOnLine
	 * trims the set to those touching this tick.
	 */
	private final Set<Integer> conductedProjectileIds = new HashSet<>();
	/**
	 * Surface state for sampleSurfaceFx. A splash burst needs a previous sample, so crossing the
	 * surface on the first sample makes no burst.
	 */
	private boolean bobberSurfaceInitialized;
	private boolean wasAboveSurface = true;
	@Nullable
	private UUID pendingDeathLoot;
	/**
	 * Owned copies of stacks collected for the owner. giveLootToOwner hands them out, dropLootAt
	 * drops them, and both paths clear the list.
	 */
	private final List<ItemStack> deathLoot = new ArrayList<>();
	/**
	 * Stack held when no ItemEntity is hooked. Never null after construction or load.
	 */
	private ItemStack carriedItem = ItemStack.field_190927_a;
	/**
	 * Fishing timers driven by catchingFish: the lure countdown, then the approach countdown, then
	 * the bite window in nibble. fishAngle is the approach direction in degrees.
	 */
	private int timeUntilLured;
	private int timeUntilHooked;
	private int nibble;
	private float fishAngle;
	/**
	 * reelVoicePlayed resets whenever the host changes. skipLostVoice suppresses the lost-target
	 * sound for one release in setHookedEntity.
	 */
	private boolean reelVoicePlayed;
	private boolean skipLostVoice;
	/**
	 * Entity that may not be rehooked right after detach or eject, for ignoreRehookTicks ticks
	 * (40). The id returns to -1 when the count runs out.
	 */
	private int ignoreRehookId = -1;
	private int ignoreRehookTicks;

	public BeachBoyHookEntity(EntityType<? extends BeachBoyHookEntity> type, World world) {
		super(type, world);
		this.field_70158_ak = true;
		this.field_70145_X = true;
	}

	public BeachBoyHookEntity(World world, LivingEntity owner) {
		this(world, owner, 0.0f);
	}

	/**
	 * Casts from the owner's eye, 0.1 lower. Charge is clamped to [0, 1]. Charge 0 gives speed
	 * 1.15, inaccuracy 0.08, 2 phasing ticks and a burial limit of 1. Charge 0.5 gives 2.425,
	 * 0.052, 11 and 6. The owner is set first because setMaxLineLength finds the stand through the
	 * owner to clamp the length.
	 */
	public BeachBoyHookEntity(World world, LivingEntity owner, float charge) {
		this(InitEntities.BEACH_BOY_HOOK.get(), world);
		func_212361_a(owner);
		Vector3d eye = owner.func_174824_e(1.0f);
		func_70107_b(eye.field_72450_a, eye.field_72448_b - 0.1, eye.field_72449_c);
		float strength = MathHelper.func_76131_a(charge, 0.0f, 1.0f);
		float speed = CAST_SPEED_TAP + (CAST_SPEED_CHARGED - CAST_SPEED_TAP) * strength;
		float inaccuracy = CAST_INACCURACY * (1.0f - strength * 0.7f);
		func_234612_a_(owner, owner.field_70125_A, owner.field_70177_z, 0.0f, speed, inaccuracy);
		this.remainingPhaseTicks = 2 + Math.round(strength * 18.0f);
		this.maxBuriedTicks = 1 + Math.round(strength * 10.0f);
		// remainingPhaseTicks is at least 2 here, so every cast starts in phasing mode.
		this.castPhasing = this.remainingPhaseTicks > 0;
		IStandPower power = IStandPower.getStandPowerOptional(owner).orElse(null);
		BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(owner);
		this.setMaxLineLength(BeachBoySettings.getMaxLength(power));
		this.setLineBlockCollision(BeachBoySettings.isPathLine(power));
		if (stand != null) {
			this.setLineThornsEnabled(stand.isLineThornsEnabled());
			this.setLineThornsMultiplier(stand.getLineThornsMultiplier());
		}
	}

	/**
	 * Default values for every synced entry, including DATA_FISHING_BITING, which is declared
	 * further down. Thorns start enabled and both ids start at -1.
	 */
	protected void func_70088_a() {
		this.field_70180_af.func_187214_a(DATA_MAX_LENGTH, BeachBoyLine.DEFAULT_LENGTH);
		this.field_70180_af.func_187214_a(DATA_BLOCK_COLLISION, false);
		this.field_70180_af.func_187214_a(DATA_THORNS, true);
		this.field_70180_af.func_187214_a(DATA_THORNS_MULTIPLIER, BeachBoyLine.DEFAULT_THORNS_MULTIPLIER);
		this.field_70180_af.func_187214_a(DATA_THICKNESS, BeachBoyLine.DEFAULT_THICKNESS);
		this.field_70180_af.func_187214_a(DATA_OWNER_ID, -1);
		this.field_70180_af.func_187214_a(DATA_HOOKED_ID, -1);
		this.field_70180_af.func_187214_a(DATA_REMOTE, false);
		this.field_70180_af.func_187214_a(DATA_EMBEDDED, false);
		this.field_70180_af.func_187214_a(DATA_SNAGGED, false);
		this.field_70180_af.func_187214_a(DATA_RETRACTING, false);
		this.field_70180_af.func_187214_a(DATA_TRAP_ARMED, false);
		this.field_70180_af.func_187214_a(DATA_TRAP_POS, Optional.empty());
		this.field_70180_af.func_187214_a(DATA_FISHING_BITING, false);
	}

	/**
	 * Keeps DATA_OWNER_ID in step with the owner handed to the base class: the entity id, or -1
	 * for null.
	 */
	public void func_212361_a(@Nullable Entity owner) {
		super.func_212361_a(owner);
		this.field_70180_af.func_187227_b(DATA_OWNER_ID, owner == null ? -1 : owner.func_145782_y());
	}

	@Nullable
	public Entity func_234616_v_() {
		Entity owner = super.func_234616_v_();
		if (owner != null && !owner.field_70128_L) {
			return owner;
		}
		int id = this.field_70180_af.func_187225_a(DATA_OWNER_ID);
		if (id >= 0) {
			Entity found = this.field_70170_p.func_73045_a(id);
			if (found != null) {
				super.func_212361_a(found);
				return found;
			}
		}
		return owner;
	}

	/**
	 * tickHook returns early from many branches. Running finishLineInteract in finally means the
	 * swept block interaction and the update of lastLineInteractPos happen on every tick, even
	 * when tickHook throws.
	 */
	public void func_70071_h_() {
		Vector3d linePrev = this.lastLineInteractPos;
		try {
			tickHook();
		} finally {
			finishLineInteract(linePrev);
		}
	}

	/**
	 * Order matters here. Retraction is handled first. Then the hook is removed if the owner is
	 * gone or no longer holds the rod. Then a hooked host is handled, then a block trap, then
	 * remote steering, and only after all of those free flight with fishing. Every branch ends
	 * with hangNaturally so the hook's rotation follows the line.
	 */
	private void tickHook() {
		if (!this.field_70170_p.field_72995_K) {
			func_70052_a(6, func_225510_bt_());
		}
		func_70030_z();
		this.field_70126_B = this.field_70177_z;
		this.field_70127_C = this.field_70125_A;
		this.ageTicks++;

		if (!this.field_70170_p.field_72995_K) {
			// Only the side where tugs are applied lets them decay, which keeps canApplyReelTug
			// and the tug values on the same side.
			tickReelTugDecay();
		}

		if (this.strainCooldown > 0) {
			this.strainCooldown--;
		}
		// Counts the rehook block down; when it reaches zero the blocked id is forgotten.
		if (this.ignoreRehookTicks > 0) {
			this.ignoreRehookTicks--;
			if (this.ignoreRehookTicks <= 0) {
				this.ignoreRehookId = -1;
			}
		}

		Entity owner = func_234616_v_();
		if (this.field_70170_p.field_72995_K) {
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BeachBoyClientInput.applyIfRemote(this));
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BeachBoyClientReelSound.tick(this));
		}
		// Called before any branch, so isRemoteControlled and the remote input reflect the stand's
		// current state on this tick.
		syncRemoteFromStand(owner);

		// While retracting, the owner and rod check below is skipped, so a retract finishes even
		// if the rod is put away.
		if (tickRetract(owner)) {
			hangNaturally(owner);
			interceptProjectilesOnLine();
			return;
		}
		// When field_72995_K is clear, the hook removes itself if the owner is missing, fails
		// func_70089_S, or is not holding the rod according to BeachBoyStandUtil.isHoldingRod.
		if (!this.field_70170_p.field_72995_K
				&& (owner == null || !owner.func_70089_S() || !BeachBoyStandUtil.isHoldingRod(owner instanceof LivingEntity ? (LivingEntity) owner : null))) {
			func_70106_y();
			return;
		}

		Entity hooked = getHookedEntity();
		if (hooked != null) {
			if (hooked.func_70089_S()) {
				this.castPhasing = false;
				// A hooked ItemEntity is put back into its held state every tick and topped up
				// from matching items nearby.
				if (hooked instanceof ItemEntity) {
					ItemEntity carried = (ItemEntity) hooked;
					carried.func_174867_a(32767);
					carried.func_189654_d(true);
					tryMergeNearbyItems(carried);
				}
				// A trap riding a host keeps the hook on the host. A hooked item may spring the
				// trap on a nearby living entity, and the owner is leashed to the trap.
				if (isTrapArmed() && !isRetracting()) {
					snapHookToHost(hooked);
					tryTriggerItemTrap(hooked);
					leashOwnerToTrap(owner);
					hangNaturally(owner);
					return;
				}
				// During a whip swing the host is neither dragged nor steered; the hook just
				// follows it.
				if (BeachBoyStandUtil.isWhipSwinging(owner instanceof LivingEntity ? (LivingEntity) owner : null)) {
					snapHookToHost(hooked);
					hangNaturally(owner);
					interceptProjectilesOnLine();
					return;
				}
				// In remote mode the host is steered with the remote input. For a straight line,
				// the length then grows to match however far the host went.
				if (isRemoteControlled()) {
					applyHostControl(hooked, owner);
					if (!isPathLineEnabled()) {
						payOutToCurrentSpan(owner, true);
					}
				}
				if (isPathLineEnabled()) {
					// If a pull or rewind ran this tick or the last, the host is not dragged
					// again. Otherwise it is dragged once the path is within 0.08 of the cap; for
					// example, a cap of 20 and a path of 19.95 triggers a drag.
					boolean justPulled = this.hookLeadsHost || this.skipHookTrail;
					snapHookToHost(hooked);
					updatePathTrail();
					if (!justPulled && currentPathLength() >= getConstraintLength() - 0.08) {
						dragHostAlongPath(hooked, OWNER_PATH_PULL);
					}
					// The drag moved the host, so the hook is placed on it again.
					snapHookToHost(hooked);
				} else if (owner != null) {
					dragHookedTowardOwner(hooked, owner);
				}
				applyReelTugIfAny(hooked, owner);
				hangNaturally(owner);
				interceptProjectilesOnLine();
				return;
			}
			// The host failed func_70089_S. A hooked item's stack moves into carriedItem before
			// the release, so the items are not lost.
			if (hooked instanceof ItemEntity) {
				absorbHookedItem((ItemEntity) hooked);
			}
			setHookedEntity(null);
			setEmbedded(false);
			setSnagged(false);
			// An entity trap dies with its host, but a trap on a block stays armed.
			if (isTrapArmed() && !getTrapBlockPos().isPresent()) {
				disarmTrap();
			}
		}

		// A block trap keeps the hook fixed at the trap block's center with zero motion.
		if (isTrapArmed() && !isRetracting()) {
			Optional<BlockPos> trap = getTrapBlockPos();
			if (trap.isPresent()) {
				Vector3d center = Vector3d.func_237489_a_(trap.get());
				func_70107_b(center.field_72450_a, center.field_72448_b, center.field_72449_c);
				func_213317_d(Vector3d.field_186680_a);
			}
			leashOwnerToTrap(owner);
			hangNaturally(owner);
			return;
		}

		// Remote steering of a free hook. Phasing stops, the trail is still recorded, and the hook
		// can still catch entities and items.
		if (isRemoteControlled()) {
			this.castPhasing = false;
			applyRemoteHookPhysics(owner);
			if (!isPathLineEnabled()) {
				payOutToCurrentSpan(owner, true);
			}
			updatePathTrail();
			interceptProjectilesOnLine();
			tryHookEntity();
			tryHookItem();
			hangNaturally(owner);
			return;
		}

		// Counts phasing down. Phasing also stops early in updateBurial and whenever a host is
		// hooked.
		if (this.castPhasing) {
			if (this.remainingPhaseTicks > 0) {
				this.remainingPhaseTicks--;
			}
			if (this.remainingPhaseTicks <= 0) {
				this.castPhasing = false;
			}
		}

		if (!isRemoteControlled()) {
			updateBurial();
		}
		// A parked path hook, or any hook with an armed trap, is held still instead of falling.
		if (shouldParkPathHook()) {
			func_213317_d(Vector3d.field_186680_a);
		} else {
			applyBobberPhysics(this.castPhasing, false);
		}
		tickVanillaFishing(owner);
		// A straight-line hook lets out line as it flies. The length constraint is applied only
		// after phasing ends, so a fresh cast is not cut short.
		if (!isPathLineEnabled()) {
			payOutToCurrentSpan(owner, false);
			if (!this.castPhasing && owner != null) {
				applyLineConstraint(owner);
			}
		}
		// The trail, projectile checks and hook attempts run after movement, so they see this
		// tick's final position.
		updatePathTrail();
		interceptProjectilesOnLine();
		tryHookEntity();
		tryHookItem();
		hangNaturally(owner);
	}

	/**
	 * Sweeps the segment from last tick's position to the current one when it moved more than
	 * 0.001 (a squared distance above 1e-6). The reference point is the owner's eye-level position
	 * while retracting, otherwise one unit ahead along the motion, or the current position if
	 * there was no motion. Nothing is swept on the first tick, because prev is still null.
	 */
	private void finishLineInteract(@Nullable Vector3d prev) {
		Vector3d now = func_213303_ch();
		if (!this.field_70170_p.field_72995_K && this.field_70170_p instanceof ServerWorld && prev != null && prev.func_72436_e(now) > 1e-6) {
			Entity owner = func_234616_v_();
			Vector3d reference;
			if (isRetracting() && owner != null) {
				reference = owner.func_213303_ch().func_72441_c(0.0, owner.func_70047_e(), 0.0);
			} else {
				Vector3d motion = now.func_178788_d(prev);
				reference = motion.func_189985_c() > 1.0e-8 ? now.func_178787_e(motion.func_72432_b()) : now;
			}
			RevolverBulletRedstoneUtil.interactAlong((ServerWorld) this.field_70170_p, prev, now, reference,
					RevolverBulletRedstoneUtil.resolvePlayer(owner), this.lineInteractedBlocks);
		}
		this.lastLineInteractPos = now;
	}

	/**
	 * Looks for living entities within 0.85 of the hooked item's box. The first trigger that
	 * succeeds stops the search, so at most one entity is hooked.
	 */
	private void tryTriggerItemTrap(Entity hooked) {
		if (!(hooked instanceof ItemEntity) || !isTrapArmed() || this.field_70170_p.field_72995_K) {
			return;
		}
		for (LivingEntity living : this.field_70170_p.func_175647_a(LivingEntity.class, hooked.func_174813_aQ().func_186662_g(0.85),
				this::canItemTrapTrigger)) {
			if (triggerTrap(living)) {
				return;
			}
		}
	}

	/**
	 * Neither the owner nor a stand whose user is the owner can spring an item trap.
	 */
	private boolean canItemTrapTrigger(LivingEntity living) {
		if (living == null || !living.func_70089_S()) {
			return false;
		}
		Entity owner = func_234616_v_();
		if (living == owner) {
			return false;
		}
		return !(living instanceof StandEntity) || !(owner instanceof LivingEntity) || !owner.equals(((StandEntity) living).getUser());
	}

	/**
	 * Moves the free hook by one tick. When not phasing, water and solid blocks both go through
	 * BeachBoyVanillaMotion's immersed path; otherwise gravity of 0.03 is added. A fall through
	 * air is traced and stopped on a horizontal face. The result is then clamped inside the
	 * immersed volume, pulled down while a fish bites, given drag, limited by the path length, and
	 * finally applied.
	 */
	private void applyBobberPhysics(boolean phaseThrough, boolean sneak) {
		Vector3d motion = func_213322_ci();
		BlockPos pos = func_233580_cy_();
		BlockState state = this.field_70170_p.func_180495_p(pos);
		FluidState fluid = state.func_204520_s();
		boolean inWater = !fluid.func_206888_e();
		// Water takes priority: a block with both a fluid and a shape counts as water, not as
		// solid.
		boolean inSolid = !inWater && isSolidLikeWater(pos, state);

		if (inWater && !phaseThrough) {
			motion = BeachBoyVanillaMotion.applyImmersedBuoyancy(this, motion, sneak);
		} else if (inSolid && !phaseThrough) {
			motion = BeachBoyVanillaMotion.applyImmersedBuoyancy(this, motion, sneak);
		} else {
			motion = motion.func_72441_c(0.0, -BOBBER_GRAVITY, 0.0);
		}

		Vector3d start = func_213303_ch();
		Vector3d end = start.func_178787_e(motion);
		// Only falling motion in open air is traced. A hit on a Y-axis face rests the hook at the
		// height from restYFromSurface, stops vertical motion and keeps 45% of horizontal motion.
		if (!phaseThrough && !inWater && !inSolid && motion.field_72448_b < 0.0) {
			RayTraceResult hit = this.field_70170_p.func_217299_a(new RayTraceContext(start, end,
					RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, this));
			if (hit.func_216346_c() == RayTraceResult.Type.BLOCK
					&& ((BlockRayTraceResult) hit).func_216354_b().func_176740_k() == Direction.Axis.Y) {
				BlockRayTraceResult blockHit = (BlockRayTraceResult) hit;
				end = new Vector3d(end.field_72450_a, BeachBoyVanillaMotion.restYFromSurface(blockHit.func_216347_e().field_72448_b), end.field_72449_c);
				motion = new Vector3d(motion.field_72450_a * 0.45, 0.0, motion.field_72449_c * 0.45);
			}
		}

		if ((inWater || inSolid) && !phaseThrough) {
			double clampedY = BeachBoyVanillaMotion.clampImmersedY(this, end.field_72448_b, sneak);
			if (clampedY != end.field_72448_b) {
				// If the clamp lowered the hook, only downward speed is kept; if it raised the
				// hook, only upward speed is kept, so the bobber does not push back out of the
				// clamp next tick.
				double vy = clampedY < end.field_72448_b ? Math.min(0.0, motion.field_72448_b) : Math.max(0.0, motion.field_72448_b);
				end = new Vector3d(end.field_72450_a, clampedY, end.field_72449_c);
				motion = new Vector3d(motion.field_72450_a, vy, motion.field_72449_c);
			}
		}

		// While a fish bites, the immersed hook sinks at 0.12 or more per tick, giving a visible
		// dip.
		if ((inWater || inSolid) && !phaseThrough && isFishingBiting()) {
			motion = new Vector3d(motion.field_72450_a, Math.min(motion.field_72448_b, -0.12), motion.field_72449_c);
		}
		motion = BeachBoyVanillaMotion.applyBobberDrag(motion);
		// Path limiting comes last so that no other step can carry the hook past the path length.
		end = limitMoveByPath(start, end);
		func_70107_b(end.field_72450_a, end.field_72448_b, end.field_72449_c);
		func_213317_d(motion);
		this.field_70160_al = true;
		sampleSurfaceFx(start.field_72448_b, end.field_72448_b, motion);
	}

	/**
	 * Any block state that fails the first check counts as solid when its shape from func_196952_d
	 * is not empty. Such blocks then behave like water for the bobber.
	 */
	public boolean isSolidLikeWater(BlockPos pos, BlockState state) {
		if (state.func_196958_f()) {
			return false;
		}
		return !state.func_196952_d(this.field_70170_p, pos).func_197766_b();
	}

	/**
	 * True for any non-empty fluid or for a block that isSolidLikeWater accepts.
	 */
	public boolean isFluidLikeAt(BlockPos pos) {
		BlockState state = this.field_70170_p.func_180495_p(pos);
		if (!state.func_204520_s().func_206888_e()) {
			return true;
		}
		return isSolidLikeWater(pos, state);
	}

	public boolean isImmersedAt(Vector3d pos) {
		return isFluidLikeAt(new BlockPos(pos));
	}

	/**
	 * Traces 0.08 straight down and reports whether it hits a block face on the Y axis.
	 */
	public boolean isOnWalkSurface() {
		Vector3d start = func_213303_ch();
		Vector3d end = start.func_72441_c(0.0, -0.08, 0.0);
		RayTraceResult hit = this.field_70170_p.func_217299_a(new RayTraceContext(start, end,
				RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, this));
		return hit.func_216346_c() == RayTraceResult.Type.BLOCK
				&& ((BlockRayTraceResult) hit).func_216354_b().func_176740_k() == Direction.Axis.Y;
	}

	private static final DataParameter<Boolean> DATA_FISHING_BITING = EntityDataManager.func_187226_a(BeachBoyHookEntity.class, DataSerializers.field_187198_h);

	/**
	 * Checks only the fluid at the hook's own block against the FluidTags tag, not the blocks
	 * around it.
	 */
	private boolean isInOpenWater() {
		FluidState fluid = this.field_70170_p.func_204610_c(func_233580_cy_());
		return fluid.func_206884_a(FluidTags.field_206959_a);
	}

	/**
	 * Fishing needs a free, unphased hook in that fluid with no host, no trap, no remote steering
	 * and no retract, on the side where field_72995_K is clear.
	 */
	private boolean canVanillaFish() {
		return !this.field_70170_p.field_72995_K && getHookedEntity() == null && !isTrapArmed() && !isRemoteControlled() && !isRetracting()
				&& !this.castPhasing && isInOpenWater();
	}

	/**
	 * Any tick that fails canVanillaFish resets every fishing timer, so leaving the water or
	 * hooking something loses the progress. A parked path hook with a bite is pushed down at 0.08
	 * or more per tick.
	 */
	private void tickVanillaFishing(@Nullable Entity owner) {
		if (this.field_70170_p.field_72995_K) {
			return;
		}
		if (!canVanillaFish()) {
			resetFishing();
			return;
		}
		catchingFish(owner instanceof LivingEntity ? (LivingEntity) owner : null);
		if (isFishingBiting() && shouldParkPathHook()) {
			Vector3d motion = func_213322_ci();
			func_213293_j(motion.field_72450_a, Math.min(motion.field_72448_b, -0.08), motion.field_72449_c);
		}
	}

	/**
	 * Timer state machine. An idle state draws a lure time; the lure time counts down with
	 * splashes; then an approach countdown shows the fish closing in; then a bite window of nibble
	 * ticks opens. Each tick handles exactly one stage and returns.
	 */
	private void catchingFish(@Nullable LivingEntity owner) {
		if (!(this.field_70170_p instanceof ServerWorld)) {
			return;
		}
		ServerWorld server = (ServerWorld) this.field_70170_p;
		BlockPos pos = func_233580_cy_();
		// luckBoost is 0, 1 or 2 after the two random checks on the block above. It is how much
		// the active countdown drops this tick, so 0 stalls it and 2 doubles its speed.
		int luckBoost = 1;
		BlockPos above = pos.func_177984_a();
		if (this.field_70146_Z.nextFloat() < 0.25F && this.field_70170_p.func_175727_C(above)) {
			luckBoost++;
		}
		if (this.field_70146_Z.nextFloat() < 0.5F && !this.field_70170_p.func_226660_f_(above)) {
			luckBoost--;
		}
		// When the bite window closes without a reel, all timers return to zero and the next tick
		// starts a new lure time.
		if (this.nibble > 0) {
			--this.nibble;
			if (this.nibble <= 0) {
				this.timeUntilLured = 0;
				this.timeUntilHooked = 0;
				setFishingBiting(false);
			}
			return;
		}
		// Approach stage. Particles appear timeUntilHooked × 0.1 away along fishAngle, which
		// wanders by a Gaussian step each tick. For example, 30 ticks left puts them 3 blocks out,
		// and they close in as the count drops.
		if (this.timeUntilHooked > 0) {
			this.timeUntilHooked -= luckBoost;
			if (this.timeUntilHooked > 0) {
				this.fishAngle = (float) (this.fishAngle + this.field_70146_Z.nextGaussian() * 4.0);
				float angle = this.fishAngle * 0.017453292F;
				float sin = MathHelper.func_76126_a(angle);
				float cos = MathHelper.func_76134_b(angle);
				double px = func_226277_ct_() + sin * this.timeUntilHooked * 0.1F;
				double py = MathHelper.func_76128_c(func_226278_cu_()) + 1.0F;
				double pz = func_226281_cx_() + cos * this.timeUntilHooked * 0.1F;
				if (server.func_180495_p(new BlockPos(px, py - 1.0, pz)).func_185904_a() == Material.field_151586_h) {
					if (this.field_70146_Z.nextFloat() < 0.15F) {
						server.func_195598_a(ParticleTypes.field_197612_e, px, py - 0.1, pz, 1, sin, 0.1, cos, 0.0);
					}
					float fx = sin * 0.04F;
					float fz = cos * 0.04F;
					server.func_195598_a(ParticleTypes.field_197630_w, px, py, pz, 0, fz, 0.01, -fx, 1.0);
					server.func_195598_a(ParticleTypes.field_197630_w, px, py, pz, 0, -fz, 0.01, fx, 1.0);
				}
			} else {
				func_184185_a(SoundEvents.field_187609_F, 0.25F, 1.0F + (this.field_70146_Z.nextFloat() - this.field_70146_Z.nextFloat()) * 0.4F);
				double splashY = func_226278_cu_() + 0.5;
				server.func_195598_a(ParticleTypes.field_197612_e, func_226277_ct_(), splashY, func_226281_cx_(),
						(int) (1.0F + func_213311_cf() * 20.0F), func_213311_cf(), 0.0, func_213311_cf(), 0.2F);
				server.func_195598_a(ParticleTypes.field_197630_w, func_226277_ct_(), splashY, func_226281_cx_(),
						(int) (1.0F + func_213311_cf() * 20.0F), func_213311_cf(), 0.0, func_213311_cf(), 0.2F);
				this.nibble = MathHelper.func_76136_a(this.field_70146_Z, 20, 40);
				setFishingBiting(true);
			}
			return;
		}
		// Lure stage. Splash chance rises as the timer nears zero. At 50 ticks left it is 0.15 +
		// 10 × 0.01 = 0.25, at 30 it is 0.15 + 10 × 0.02 = 0.35, and at 10 it is 0.15 + 10 × 0.05
		// = 0.65.
		if (this.timeUntilLured > 0) {
			this.timeUntilLured -= luckBoost;
			float splashChance = 0.15F;
			if (this.timeUntilLured < 20) {
				splashChance = (float) (splashChance + (20 - this.timeUntilLured) * 0.05);
			} else if (this.timeUntilLured < 40) {
				splashChance = (float) (splashChance + (40 - this.timeUntilLured) * 0.02);
			} else if (this.timeUntilLured < 60) {
				splashChance = (float) (splashChance + (60 - this.timeUntilLured) * 0.01);
			}
			if (this.field_70146_Z.nextFloat() < splashChance) {
				float splashAngle = MathHelper.func_151240_a(this.field_70146_Z, 0.0F, 360.0F) * 0.017453292F;
				float splashDist = MathHelper.func_151240_a(this.field_70146_Z, 25.0F, 60.0F);
				double sx = func_226277_ct_() + MathHelper.func_76126_a(splashAngle) * splashDist * 0.1F;
				double sy = MathHelper.func_76128_c(func_226278_cu_()) + 1.0F;
				double sz = func_226281_cx_() + MathHelper.func_76134_b(splashAngle) * splashDist * 0.1F;
				if (server.func_180495_p(new BlockPos(sx, sy - 1.0, sz)).func_185904_a() == Material.field_151586_h) {
					server.func_195598_a(ParticleTypes.field_218422_X, sx, sy, sz, 2 + this.field_70146_Z.nextInt(2),
							0.1F, 0.0, 0.1F, 0.0);
				}
			}
			if (this.timeUntilLured <= 0) {
				this.fishAngle = MathHelper.func_151240_a(this.field_70146_Z, 0.0F, 360.0F);
				this.timeUntilHooked = MathHelper.func_76136_a(this.field_70146_Z, 20, 80);
			}
			return;
		}
		// Idle state: a lure time of 100 to 600 ticks, minus 100 per lure enchantment level, never
		// below 1. Lure level 3 turns a roll of 250 into the floor of 1.
		ItemStack rod = owner != null ? BeachBoyStandUtil.getHeldRod(owner) : ItemStack.field_190927_a;
		int lure = EnchantmentHelper.func_191528_c(rod);
		this.timeUntilLured = MathHelper.func_76136_a(this.field_70146_Z, 100, 600);
		this.timeUntilLured -= lure * 20 * 5;
		this.timeUntilLured = Math.max(1, this.timeUntilLured);
	}

	/**
	 * Acts only inside a bite window. A non-player owner just resets fishing. If the rod is empty,
	 * a new rod stack stands in for the tool in the loot context, and luck is the rod's luck
	 * enchantment plus the player's luck.
	 */
	private void tryCatchFish() {
		if (this.field_70170_p.field_72995_K || this.nibble <= 0 || !(this.field_70170_p instanceof ServerWorld)) {
			return;
		}
		Entity owner = func_234616_v_();
		if (!(owner instanceof PlayerEntity)) {
			resetFishing();
			return;
		}
		PlayerEntity player = (PlayerEntity) owner;
		ItemStack rod = BeachBoyStandUtil.getHeldRod(player);
		LootContext.Builder loot = new LootContext.Builder((ServerWorld) this.field_70170_p)
				.func_216015_a(LootParameters.field_237457_g_, func_213303_ch())
				.func_216015_a(LootParameters.field_216289_i, rod.func_190926_b() ? new ItemStack(InitItems.BEACH_BOY_ROD.get()) : rod)
				.func_216015_a(LootParameters.field_216284_d, player)
				.func_216015_a(LootParameters.field_216281_a, this)
				.func_216023_a(this.field_70146_Z)
				.func_186469_a(EnchantmentHelper.func_191529_b(rod) + player.func_184817_da());
		LootTable table = this.field_70170_p.func_73046_m().func_200249_aQ().func_186521_a(LootTables.field_186387_al);
		List<ItemStack> drops = table.func_216113_a(loot.func_216022_a(LootParameterSets.field_216262_c));
		for (ItemStack stack : drops) {
			ItemEntity item = new ItemEntity(this.field_70170_p, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), stack);
			double dx = player.func_226277_ct_() - func_226277_ct_();
			double dy = player.func_226278_cu_() - func_226278_cu_();
			double dz = player.func_226281_cx_() - func_226281_cx_();
			// Each catch is thrown toward the player: 10% of the offset, plus an upward boost of
			// fourth-root(distance) × 0.08. At a distance of 16 that boost is 2 × 0.08 = 0.16.
			item.func_213293_j(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08, dz * 0.1);
			this.field_70170_p.func_217376_c(item);
			player.func_195066_a(Stats.field_188071_E);
		}
		// One orb worth 1 to 6 experience, given only when the catch produced at least one item.
		if (!drops.isEmpty()) {
			int xp = this.field_70146_Z.nextInt(6) + 1;
			this.field_70170_p.func_217376_c(new ExperienceOrbEntity(this.field_70170_p, player.func_226277_ct_(),
					player.func_226278_cu_() + 0.5, player.func_226281_cx_() + 0.5, xp));
		}
		resetFishing();
	}

	private void resetFishing() {
		this.nibble = 0;
		this.timeUntilLured = 0;
		this.timeUntilHooked = 0;
		setFishingBiting(false);
	}

	private boolean isFishingBiting() {
		return this.field_70180_af.func_187225_a(DATA_FISHING_BITING);
	}

	private void setFishingBiting(boolean biting) {
		this.field_70180_af.func_187227_b(DATA_FISHING_BITING, biting);
	}

	/**
	 * Two checks, both skipping the owner, the hook itself and the blocked rehook id. First the
	 * nearest entity crossed by this tick's motion; failing that, any qualifying entity
	 * overlapping the hook's box grown by 0.35.
	 */
	private void tryHookEntity() {
		if (isTrapArmed() || getHookedEntity() != null || this.ignoreRehookTicks > 0) {
			return;
		}
		Vector3d start = func_213303_ch();
		Vector3d end = start.func_178787_e(func_213322_ci());
		EntityRayTraceResult entityHit = findHitEntity(start, end);
		if (entityHit != null) {
			func_213868_a(entityHit);
			return;
		}
		Entity owner = func_234616_v_();
		Iterator<Entity> nearby = this.field_70170_p.func_175674_a(this, func_174813_aQ().func_186662_g(0.35),
				candidate -> candidate.func_70089_S() && candidate instanceof LivingEntity && candidate.func_70067_L()
						&& candidate != owner && candidate != this && candidate.func_145782_y() != this.ignoreRehookId).iterator();
		if (nearby.hasNext()) {
			Entity hookGrab = nearby.next();
			func_213868_a(new EntityRayTraceResult(hookGrab, hookGrab.func_213303_ch()));
		}
	}

	/**
	 * Items are gathered only while no living host is hooked and no trap is armed. Rod items are
	 * skipped, and the first item that is taken stops the scan.
	 */
	private void tryHookItem() {
		if (this.field_70170_p.field_72995_K || isTrapArmed()) {
			return;
		}
		Entity hooked = getHookedEntity();
		if (hooked instanceof LivingEntity) {
			return;
		}
		Entity owner = func_234616_v_();
		for (ItemEntity item : this.field_70170_p.func_175647_a(ItemEntity.class, func_174813_aQ().func_186662_g(0.55),
				candidate -> candidate.func_70089_S() && candidate != hooked && candidate != owner
						&& !candidate.func_92059_d().func_190926_b()
						&& !BeachBoyStandUtil.isRodItem(candidate.func_92059_d()))) {
			if (tryCarryItem(item)) {
				return;
			}
		}
	}

	/**
	 * An empty slot takes the item entity itself as the hooked host, up to one maximum stack; any
	 * overflow is split into a new entity with a pickup delay of 20. A filled slot only accepts
	 * matching items and absorbs up to its free room. For example, 60 of 64 with 10 incoming takes
	 * 4 and leaves 6 on the ground entity.
	 */
	public boolean tryCarryItem(ItemEntity item) {
		if (item == null || !item.func_70089_S() || item.func_92059_d().func_190926_b()
				|| BeachBoyStandUtil.isRodItem(item.func_92059_d())) {
			return false;
		}
		Entity hooked = getHookedEntity();
		if (hooked instanceof LivingEntity) {
			return false;
		}
		ItemStack incoming = item.func_92059_d();
		ItemStack slot = getCarriedItem();
		if (hooked instanceof ItemEntity) {
			slot = ((ItemEntity) hooked).func_92059_d();
		}
		if (!slot.func_190926_b() && !canMerge(slot, incoming)) {
			return false;
		}
		// With no hooked item and an empty carriedItem, the item entity itself becomes the hooked
		// host through embedIn.
		if (slot.func_190926_b()) {
			int take = Math.min(incoming.func_190916_E(), incoming.func_77976_d());
			if (take < incoming.func_190916_E()) {
				ItemStack leftover = incoming.func_77946_l();
				leftover.func_190918_g(take);
				incoming.func_190920_e(take);
				item.func_92058_a(incoming);
				ItemEntity extra = new ItemEntity(this.field_70170_p, item.func_226277_ct_(), item.func_226278_cu_(),
						item.func_226281_cx_(), leftover);
				extra.func_213317_d(item.func_213322_ci());
				extra.func_174867_a(20);
				this.field_70170_p.func_217376_c(extra);
			}
			item.func_174867_a(32767);
			item.func_189654_d(true);
			item.func_213317_d(Vector3d.field_186680_a);
			embedIn(item);
			return true;
		}
		int room = slot.func_77976_d() - slot.func_190916_E();
		if (room <= 0) {
			return false;
		}
		int take = Math.min(room, incoming.func_190916_E());
		slot.func_190917_f(take);
		incoming.func_190918_g(take);
		if (incoming.func_190926_b()) {
			item.func_70106_y();
		} else {
			item.func_92058_a(incoming);
		}
		// The merged stack goes back to where it came from: the hooked entity's stack, or a fresh
		// copy stored in carriedItem.
		if (hooked instanceof ItemEntity) {
			((ItemEntity) hooked).func_92058_a(slot);
		} else {
			this.carriedItem = slot.func_77946_l();
		}
		return true;
	}

	/**
	 * Keeps absorbing matching items within 0.8 until the carried stack is full.
	 */
	private void tryMergeNearbyItems(ItemEntity carried) {
		if (carried == null || carried.func_92059_d().func_190926_b()) {
			return;
		}
		ItemStack slot = carried.func_92059_d();
		if (slot.func_190916_E() >= slot.func_77976_d()) {
			return;
		}
		for (ItemEntity item : this.field_70170_p.func_175647_a(ItemEntity.class, func_174813_aQ().func_186662_g(0.8),
				candidate -> candidate != carried && candidate.func_70089_S() && canMerge(slot, candidate.func_92059_d()))) {
			tryCarryItem(item);
			if (carried.func_92059_d().func_190916_E() >= carried.func_92059_d().func_77976_d()) {
				return;
			}
		}
	}

	/**
	 * Both stacks must be non-empty, hold the same item, and pass ItemStack.func_77970_a.
	 */
	private static boolean canMerge(ItemStack a, ItemStack b) {
		return !a.func_190926_b() && !b.func_190926_b() && a.func_77973_b() == b.func_77973_b()
				&& ItemStack.func_77970_a(a, b);
	}

	/**
	 * A hooked item entity's own stack takes precedence over carriedItem, so callers see the stack
	 * that actually moves with the hook.
	 */
	public ItemStack getCarriedItem() {
		Entity hooked = getHookedEntity();
		if (hooked instanceof ItemEntity) {
			return ((ItemEntity) hooked).func_92059_d();
		}
		return this.carriedItem == null ? ItemStack.field_190927_a : this.carriedItem;
	}

	/**
	 * A copy of the entity's stack replaces carriedItem, and the entity is removed.
	 */
	private void absorbHookedItem(ItemEntity item) {
		if (item == null || item.func_92059_d().func_190926_b()) {
			return;
		}
		this.carriedItem = item.func_92059_d().func_77946_l();
		item.func_70106_y();
	}

	/**
	 * Remembers a host by UUID so that other code can match that host's drops later through
	 * isPendingDeathLoot.
	 */
	public void markPendingDeathLoot(LivingEntity host) {
		if (host != null) {
			this.pendingDeathLoot = host.func_110124_au();
		}
	}

	public boolean isPendingDeathLoot(LivingEntity host) {
		return host != null && this.pendingDeathLoot != null && this.pendingDeathLoot.equals(host.func_110124_au());
	}

	public void addDeathLoot(ItemStack stack) {
		if (stack != null && !stack.func_190926_b()) {
			this.deathLoot.add(stack.func_77946_l());
		}
	}

	public void clearPendingDeathLoot() {
		this.pendingDeathLoot = null;
	}

	/**
	 * Gathers the hooked item stack and carriedItem into one slot; if both exist, carriedItem goes
	 * to the front of deathLoot. A player owner receives the slot and then every deathLoot stack.
	 * Without a player owner, everything is dropped at the hook, with the slot first.
	 */
	private void giveLootToOwner() {
		Entity owner = func_234616_v_();
		ItemStack slot = takeHookedItemStack();
		if (this.carriedItem != null && !this.carriedItem.func_190926_b()) {
			if (slot.func_190926_b()) {
				slot = this.carriedItem;
			} else {
				this.deathLoot.add(0, this.carriedItem);
			}
		}
		this.carriedItem = ItemStack.field_190927_a;
		if (owner instanceof PlayerEntity && !this.field_70170_p.field_72995_K) {
			PlayerEntity player = (PlayerEntity) owner;
			giveStack(player, slot);
			for (ItemStack stack : this.deathLoot) {
				giveStack(player, stack);
			}
			this.deathLoot.clear();
			return;
		}
		if (!slot.func_190926_b()) {
			this.deathLoot.add(0, slot);
		}
		dropLootAt(func_213303_ch());
	}

	/**
	 * Copies the hooked entity's stack, empties and removes that entity, and clears DATA_HOOKED_ID
	 * directly. This skips the release steps in setHookedEntity, including restoring the item and
	 * the lost-target sound.
	 */
	private ItemStack takeHookedItemStack() {
		Entity hooked = getHookedEntity();
		if (!(hooked instanceof ItemEntity)) {
			return ItemStack.field_190927_a;
		}
		ItemEntity item = (ItemEntity) hooked;
		ItemStack taken = item.func_92059_d().func_77946_l();
		item.func_92058_a(ItemStack.field_190927_a);
		item.func_213317_d(Vector3d.field_186680_a);
		item.func_189654_d(false);
		this.field_70180_af.func_187227_b(DATA_HOOKED_ID, -1);
		item.func_70106_y();
		return taken;
	}

	private void dropLootAt(Vector3d pos) {
		if (this.field_70170_p.field_72995_K) {
			return;
		}
		// A hooked item entity is let go where it is, so only carriedItem is dropped as a copy.
		if (getHookedEntity() instanceof ItemEntity) {
			setHookedEntity(null);
		}
		// Copies are dropped, and carriedItem and deathLoot are emptied afterwards, so a second
		// call drops nothing.
		ItemStack slot = getCarriedItem();
		if (!slot.func_190926_b()) {
			this.field_70170_p.func_217376_c(new ItemEntity(this.field_70170_p, pos.field_72450_a, pos.field_72448_b,
					pos.field_72449_c, slot.func_77946_l()));
		}
		this.carriedItem = ItemStack.field_190927_a;
		for (ItemStack stack : this.deathLoot) {
			if (!stack.func_190926_b()) {
				this.field_70170_p.func_217376_c(new ItemEntity(this.field_70170_p, pos.field_72450_a, pos.field_72448_b,
						pos.field_72449_c, stack.func_77946_l()));
			}
		}
		this.deathLoot.clear();
	}

	/**
	 * If the first inventory call returns false and the stack still has items, the rest is dropped
	 * 0.2 above the player with a pickup delay of 20, and the stack count is set to 0.
	 */
	private static void giveStack(PlayerEntity player, ItemStack stack) {
		if (stack == null || stack.func_190926_b()) {
			return;
		}
		if (!player.field_71071_by.func_70441_a(stack) && !stack.func_190926_b()) {
			ItemEntity drop = new ItemEntity(player.field_70170_p, player.func_226277_ct_(),
					player.func_226278_cu_() + 0.2, player.func_226281_cx_(), stack.func_77946_l());
			drop.func_213317_d(Vector3d.field_186680_a);
			drop.func_189654_d(false);
			drop.func_174867_a(20);
			player.field_70170_p.func_217376_c(drop);
			stack.func_190920_e(0);
		}
	}

	@Nullable
	private EntityRayTraceResult findHitEntity(Vector3d start, Vector3d end) {
		Entity owner = func_234616_v_();
		Entity closest = null;
		Vector3d closestHit = null;
		double closestDist = Double.MAX_VALUE;
		for (Entity entity : this.field_70170_p.func_175674_a(this,
				func_174813_aQ().func_216361_a(func_213322_ci()).func_186662_g(0.35),
				candidate -> candidate.func_70089_S() && candidate instanceof LivingEntity && candidate.func_70067_L()
						&& candidate != owner && candidate != this && candidate.func_145782_y() != this.ignoreRehookId)) {
			EntityRayTraceResult hit = entity.func_174813_aQ().func_186662_g(0.2)
					.func_216365_b(start, end)
					.map(pos -> new EntityRayTraceResult(entity, pos))
					.orElse(null);
			if (hit == null) {
				continue;
			}
			double dist = start.func_72436_e(hit.func_216347_e());
			if (dist < closestDist) {
				closestDist = dist;
				closest = entity;
				closestHit = hit.func_216347_e();
			}
		}
		return closest != null ? new EntityRayTraceResult(closest, closestHit) : null;
	}

	/**
	 * The owner is ignored, item entities go to tryCarryItem, living entities are embedded, and
	 * everything else does nothing.
	 */
	protected void func_213868_a(EntityRayTraceResult result) {
		Entity target = result.func_216348_a();
		Entity owner = func_234616_v_();
		if (target == owner) {
			return;
		}
		if (target instanceof ItemEntity) {
			tryCarryItem((ItemEntity) target);
			return;
		}
		if (!(target instanceof LivingEntity)) {
			return;
		}
		embedIn(target);
	}

	public void embedIn(Entity target) {
		embedIn(target, true);
	}

	/**
	 * Attaches to a living entity or an item entity and ignores any other entity. Phasing stops,
	 * the hook moves to the host with zero motion, and shout plays the hooked-living sound and
	 * runs the owner's auto-rip check.
	 */
	public void embedIn(Entity target, boolean shout) {
		if (target == func_234616_v_()) {
			return;
		}
		if (!(target instanceof LivingEntity) && !(target instanceof ItemEntity)) {
			return;
		}
		this.castPhasing = false;
		setHookedEntity(target);
		setEmbedded(true);
		snapHookToHost(target);
		func_213317_d(Vector3d.field_186680_a);
		if (shout && target instanceof LivingEntity) {
			BeachBoySoundUtil.onHookedLiving(this, target);
			Entity owner = func_234616_v_();
			if (owner instanceof LivingEntity) {
				BeachBoyCombatUtil.tryResolveAutoRip((LivingEntity) owner, (LivingEntity) target);
			}
		}
	}

	public void retractFromHost() {
		detachFromHost();
	}

	/**
	 * Releases the host without playing the lost-target sound. A block trap survives the release,
	 * but a trap riding the host is disarmed. The hook appears at 55% of the host's func_213302_cg
	 * and is pushed 0.45 away from the owner. The host's func_70040_Z direction is used when there
	 * is no owner, and straight up when the direction is near zero. The host cannot be rehooked
	 * for 40 ticks.
	 */
	public void detachFromHost() {
		Entity host = getHookedEntity();
		if (host == null) {
			return;
		}
		this.skipLostVoice = true;
		if (isTrapArmed() && !getTrapBlockPos().isPresent()) {
			disarmTrap();
		}
		setEmbedded(false);
		setSnagged(false);
		setHookedEntity(null);
		this.ignoreRehookId = host.func_145782_y();
		this.ignoreRehookTicks = 40;
		Vector3d pos = host.func_213303_ch().func_72441_c(0.0, host.func_213302_cg() * 0.55, 0.0);
		func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
		Entity owner = func_234616_v_();
		Vector3d away = owner != null ? pos.func_178788_d(owner.func_213303_ch()) : host.func_70040_Z();
		if (away.func_189985_c() < 1.0e-4) {
			away = new Vector3d(0.0, 0.2, 0.0);
		}
		func_213317_d(away.func_72432_b().func_186678_a(0.45));
		this.field_70160_al = true;
	}

	/**
	 * Unlike detach, this always disarms any trap and stops phasing and retracting. Like detach,
	 * the torn-out host is blocked from rehooking for 40 ticks. The new motion is used as given.
	 */
	public void ejectFromHost(Vector3d motion) {
		Entity host = getHookedEntity();
		disarmTrap();
		setEmbedded(false);
		setSnagged(false);
		setHookedEntity(null);
		if (host != null) {
			this.ignoreRehookId = host.func_145782_y();
			this.ignoreRehookTicks = 40;
		}
		this.remainingPhaseTicks = 0;
		this.castPhasing = false;
		setRetracting(false);
		// If the host is gone or fails func_70089_S, the hook stays where it is and only receives
		// the new motion.
		if (host != null && host.func_70089_S()) {
			Vector3d pos = host.func_213303_ch().func_72441_c(0.0, host.func_213302_cg() * 0.55, 0.0);
			func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
		}
		func_213317_d(motion);
		this.field_70160_al = true;
	}

	/**
	 * Toggles: a second call cancels the retract. A pending bite is cashed in before retracting
	 * starts. Any trap is disarmed, but a hooked host is kept so that tickRetract can drag it
	 * along with the hook.
	 */
	public void beginRetract() {
		if (isRetracting()) {
			cancelRetract();
			return;
		}
		tryCatchFish();
		BeachBoySoundUtil.onStartRetract(this);
		markReelTugWindow();
		this.skipLostVoice = true;
		disarmTrap();
		setEmbedded(false);
		setSnagged(false);
		this.skipHookTrail = true;
		this.hookLeadsHost = true;
		setRetracting(true);
	}

	/**
	 * Stops the reel where it is. Motion is zeroed so the hook does not resume the pull's speed.
	 */
	public void cancelRetract() {
		if (!isRetracting()) {
			return;
		}
		this.skipHookTrail = false;
		this.hookLeadsHost = false;
		this.skipLostVoice = false;
		setRetracting(false);
		func_213317_d(Vector3d.field_186680_a);
		this.field_70160_al = true;
	}

	/**
	 * Clamps movement to [-1, 1]. The packet flag makes the next syncRemoteFromStand keep these
	 * values instead of the stand's.
	 */
	public void setRemoteInput(float forward, float strafe, boolean jump, boolean sneak, float yaw, float pitch) {
		this.remoteForward = MathHelper.func_76131_a(forward, -1.0f, 1.0f);
		this.remoteStrafe = MathHelper.func_76131_a(strafe, -1.0f, 1.0f);
		this.remoteJump = jump;
		this.remoteSneak = sneak;
		this.remoteYaw = yaw;
		this.remotePitch = pitch;
		this.remoteInputFromPacket = true;
	}

	public void setReelTug(float right, float up, float viewYaw) {
		this.reelTugRight = MathHelper.func_76131_a(right, -1.0f, 1.0f);
		this.reelTugUp = MathHelper.func_76131_a(up, -1.0f, 1.0f);
		this.reelTugYaw = viewYaw;
		this.reelTugReceived = true;
	}

	private void markReelTugWindow() {
		this.reelTugWindow = 12;
	}

	/**
	 * Without fresh input, the tug shrinks to 48% each tick and snaps to zero below 0.02. A tug of
	 * 1.0 goes 0.48, 0.23, 0.11, 0.053, 0.025, then reaches zero on the sixth tick.
	 */
	private void tickReelTugDecay() {
		if (!this.reelTugReceived) {
			this.reelTugRight *= 0.48f;
			this.reelTugUp *= 0.48f;
			if (Math.abs(this.reelTugRight) < 0.02f) {
				this.reelTugRight = 0.0f;
			}
			if (Math.abs(this.reelTugUp) < 0.02f) {
				this.reelTugUp = 0.0f;
			}
		}
		this.reelTugReceived = false;
		if (this.reelTugWindow > 0) {
			this.reelTugWindow--;
		}
	}

	/**
	 * Tugs are ignored under remote steering. Otherwise they apply while retracting or inside the
	 * reel window.
	 */
	private boolean canApplyReelTug() {
		if (this.field_70170_p.field_72995_K || isRemoteControlled()) {
			return false;
		}
		return isRetracting() || this.reelTugWindow > 0;
	}

	private void applyReelTugIfAny(Entity hooked, @Nullable Entity owner) {
		if (!canApplyReelTug() || hooked == null || hooked == owner) {
			return;
		}
		if (Math.abs(this.reelTugRight) < 0.001f && Math.abs(this.reelTugUp) < 0.001f) {
			return;
		}
		float distScale = 1.0f;
		if (owner != null) {
			double dist = owner.func_70032_d(hooked);
			// Tug weakens with distance: full strength within 6 blocks, fading over the next 18
			float far = (float) MathHelper.func_151237_a((dist - 6.0) / 18.0, 0.0, 1.0);
			distScale = 1.0f - far * 0.62f;
		}
		BeachBoyVanillaMotion.applyReelTug(hooked, this.reelTugRight, this.reelTugUp, this.reelTugYaw, distScale);
	}

	/**
	 * Copies the stand's manual-control state into DATA_REMOTE. Losing the stand turns remote off
	 * only where field_72995_K is clear. Without a fresh packet, input is taken from the stand,
	 * and if the stand reports no movement, from a player owner's own movement fields.
	 */
	private void syncRemoteFromStand(@Nullable Entity owner) {
		if (!(owner instanceof LivingEntity)) {
			return;
		}
		BeachBoyStandEntity stand = BeachBoyStandUtil.getStand((LivingEntity) owner);
		if (stand == null) {
			if (!this.field_70170_p.field_72995_K) {
				setRemoteControlled(false);
			}
			return;
		}
		boolean remote = stand.isManuallyControlled();
		setRemoteControlled(remote);
		if (!remote) {
			this.remoteInputFromPacket = false;
			return;
		}
		if (!this.remoteInputFromPacket) {
			this.remoteForward = MathHelper.func_76131_a(stand.getControlForward(), -1.0f, 1.0f);
			this.remoteStrafe = MathHelper.func_76131_a(stand.getControlStrafe(), -1.0f, 1.0f);
			this.remoteJump = stand.isControlJumping();
			this.remoteSneak = stand.isControlSneaking() || (owner instanceof PlayerEntity && owner.func_225608_bj_());
			this.remoteYaw = stand.field_70177_z;
			this.remotePitch = stand.field_70125_A;
			if (Math.abs(this.remoteForward) < 0.0001f && Math.abs(this.remoteStrafe) < 0.0001f && owner instanceof PlayerEntity) {
				this.remoteForward = MathHelper.func_76131_a(((PlayerEntity) owner).field_191988_bg, -1.0f, 1.0f);
				this.remoteStrafe = MathHelper.func_76131_a(((PlayerEntity) owner).field_70702_br, -1.0f, 1.0f);
			}
		}
		this.remoteInputFromPacket = false;
	}

	/**
	 * Pitch is fixed at 90. Yaw faces away from the last waypoint, or from the rod tip, and is
	 * left alone when the horizontal offset is under 0.001 to avoid a jittery angle.
	 */
	private void hangNaturally(@Nullable Entity owner) {
		this.field_70125_A = 90.0f;
		Vector3d from = owner != null ? getLineStart(1.0f) : func_213303_ch().func_72441_c(0.0, 1.0, 0.0);
		if (!this.pathPoints.isEmpty()) {
			from = this.pathPoints.get(this.pathPoints.size() - 1);
		}
		Vector3d delta = func_213303_ch().func_178788_d(from);
		if (delta.field_72450_a * delta.field_72450_a + delta.field_72449_c * delta.field_72449_c > 1.0e-6) {
			this.field_70177_z = (float) (MathHelper.func_181159_b(delta.field_72450_a, delta.field_72449_c) * 57.2957763671875);
		}
	}

	public void snapToHost() {
		Entity hooked = getHookedEntity();
		if (hooked != null && hooked.func_70089_S()) {
			snapHookToHost(hooked);
		}
	}

	/**
	 * Places the hook at the same point attachPos computes, so distances measured from attachPos
	 * match where the hook sits.
	 */
	private void snapHookToHost(Entity hooked) {
		func_70107_b(hooked.func_226277_ct_(), hooked.func_226283_e_(0.85), hooked.func_226281_cx_());
		func_213317_d(Vector3d.field_186680_a);
	}

	private static Vector3d attachPos(Entity hooked) {
		return new Vector3d(hooked.func_226277_ct_(), hooked.func_226283_e_(0.85), hooked.func_226281_cx_());
	}

	/**
	 * Result of one drag step: whether the host failed to get closer, how far its position moved,
	 * and the pull vector used.
	 */
	private static final class PathPullResult {
		final boolean blocked;
		final double moved;
		final Vector3d pull;

		PathPullResult(boolean blocked, double moved, Vector3d pull) {
			this.blocked = blocked;
			this.moved = moved;
			this.pull = pull;
		}
	}

	/**
	 * Drags the host at most maxStep toward the last waypoint, or toward the rod tip when there
	 * are none. A waypoint already within 0.16 is removed instead. Counts as blocked when the move
	 * does not bring the host 0.012 closer. The host's velocity becomes 45% of its old value plus
	 * 30% of the pull. A blocked host is marked snagged and strained; a host that got through
	 * removes its waypoint once within 0.16 (0.0256 squared).
	 */
	private PathPullResult dragHostAlongPath(Entity hooked, double maxStep) {
		Vector3d target = hookRewindTarget();
		if (target == null || maxStep <= 1.0e-4) {
			return new PathPullResult(false, 0.0, Vector3d.field_186680_a);
		}
		Vector3d attach = attachPos(hooked);
		double dist = attach.func_72438_d(target);
		if (dist < PATH_REACH) {
			if (!this.pathPoints.isEmpty()) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
			}
			setSnagged(false);
			BeachBoyPathSwim.set(hooked, false);
			return new PathPullResult(false, 0.0, Vector3d.field_186680_a);
		}
		Vector3d pull = target.func_178788_d(attach);
		double pullLen = pull.func_72433_c();
		double step = Math.min(maxStep, pullLen);
		pull = pull.func_186678_a(step / pullLen);

		Vector3d before = hooked.func_213303_ch();
		// Moved with MoverType.SELF, so the host is stopped by blocks rather than pulled through
		// them; that is what makes the blocked test meaningful.
		hooked.func_213315_a(MoverType.SELF, pull);
		Vector3d after = hooked.func_213303_ch();
		double moved = after.func_72438_d(before);
		double distAfter = attachPos(hooked).func_72438_d(target);
		boolean closer = distAfter < dist - 0.012;
		boolean blocked = dist > PATH_REACH && !closer;

		Vector3d motion = hooked.func_213322_ci();
		double vy = motion.field_72448_b;
		// An upward pull above 0.04 clears field_70143_R and keeps at least 35% of the pull as
		// upward speed; otherwise gravity applies while off the ground.
		if (pull.field_72448_b > 0.04) {
			hooked.field_70143_R = 0.0f;
			vy = Math.max(vy, pull.field_72448_b * 0.35);
		} else if (!hooked.func_233570_aj_()) {
			vy -= GRAVITY;
		}
		hooked.func_213293_j(motion.field_72450_a * 0.45 + pull.field_72450_a * 0.3, vy,
				motion.field_72449_c * 0.45 + pull.field_72449_c * 0.3);
		hooked.field_70133_I = true;
		hooked.field_70160_al = true;
		if (hooked instanceof ServerPlayerEntity) {
			BeachBoyPlayerSync.sendPositionKeepLook((ServerPlayerEntity) hooked);
		}
		// Only a player pulled downward who is on the ground, blocked or has field_70124_G set is
		// given the path-swim state.
		boolean swim = hooked instanceof PlayerEntity && pull.field_72448_b < -0.05
				&& (hooked.func_233570_aj_() || blocked || hooked.field_70124_G);
		BeachBoyPathSwim.set(hooked, swim);
		if (blocked) {
			setSnagged(true);
			strainHooked(hooked, func_234616_v_());
		} else {
			setSnagged(false);
			Vector3d last = this.pathPoints.isEmpty() ? target : this.pathPoints.get(this.pathPoints.size() - 1);
			if (attachPos(hooked).func_72436_e(last) < 0.0256 && !this.pathPoints.isEmpty()) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
			}
		}
		return new PathPullResult(blocked, moved, pull);
	}

	/**
	 * Shortens the path by amount, working from the hook end. A last segment no longer than what
	 * is left (plus 0.02) is removed whole; otherwise its end point slides toward the previous
	 * point. With 0.4 left, a 1.0 segment's end moves 0.4, while a 0.3 segment is removed and 0.1
	 * carries on to the next one.
	 */
	private void rewindPathFromEnd(double amount) {
		double left = amount;
		int guard = 0;
		while (left > 1.0e-3 && guard++ < MAX_PATH_POINTS + 8 && !this.pathPoints.isEmpty()) {
			Vector3d last = this.pathPoints.get(this.pathPoints.size() - 1);
			Vector3d prev = this.pathPoints.size() >= 2 ? this.pathPoints.get(this.pathPoints.size() - 2) : getLineStart(1.0f);
			double seg = last.func_72438_d(prev);
			if (seg <= left + 0.02 || seg < 1.0e-4) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
				left -= seg;
			} else {
				this.pathPoints.set(this.pathPoints.size() - 1, last.func_178787_e(prev.func_178788_d(last).func_186678_a(left / seg)));
				left = 0.0;
			}
		}
	}

	/**
	 * Path mode passes pitch and uses the free-travel variant; straight mode uses travelHook
	 * without pitch.
	 */
	private void applyRemoteHookPhysics(@Nullable Entity owner) {
		if (isPathLineEnabled()) {
			BeachBoyVanillaMotion.travelHookFree(this, this.remoteStrafe, this.remoteForward, this.remoteYaw, this.remotePitch,
					this.remoteJump, this.remoteSneak);
		} else {
			BeachBoyVanillaMotion.travelHook(this, this.remoteStrafe, this.remoteForward, this.remoteYaw, this.remoteJump,
					this.remoteSneak);
		}
	}

	/**
	 * Only a living host can be steered. A player host also gets a position sync so their client
	 * follows the steering.
	 */
	private void applyHostControl(Entity hooked, @Nullable Entity owner) {
		if (!(hooked instanceof LivingEntity)) {
			return;
		}
		LivingEntity host = (LivingEntity) hooked;
		BeachBoyVanillaMotion.travelLiving(host, this.remoteStrafe, this.remoteForward, this.remoteYaw, this.remotePitch,
				this.remoteJump, this.remoteSneak);
		if (host instanceof ServerPlayerEntity) {
			BeachBoyPlayerSync.sendPositionKeepLook((ServerPlayerEntity) host);
		}
	}

	/**
	 * Straight mode only, and it only ever lengthens the line. Past the stand's range cap the
	 * length is set to the cap and the hook is pulled back. Otherwise the length grows to the
	 * current span once that span reaches it; for example, a maximum of 10 and a span of 12 under
	 * a cap of 30 gives 12. With always false, the span must exceed the maximum.
	 */
	private void payOutToCurrentSpan(@Nullable Entity owner, boolean always) {
		if (owner == null) {
			return;
		}
		if (isPathLineEnabled()) {
			return;
		}
		Vector3d origin = getLineStart(1.0f);
		double dist = origin.func_72438_d(func_213303_ch());
		float cap = getStandRangeCap();
		if (dist > cap) {
			applySyncedLength(cap, owner);
			applyLineConstraint(owner);
			return;
		}
		if (!always && dist <= getMaxLineLength()) {
			return;
		}
		if (dist > getMaxLineLength() - 0.01) {
			applySyncedLength((float) dist, owner);
		}
	}

	/**
	 * The hook's copy is clamped by setMaxLineLength; the stand receives the unclamped value
	 * through its own setter.
	 */
	private void applySyncedLength(float length, @Nullable Entity owner) {
		setMaxLineLength(length);
		if (owner instanceof LivingEntity) {
			BeachBoyStandEntity stand = BeachBoyStandUtil.getStand((LivingEntity) owner);
			if (stand != null) {
				stand.setMaxLineLength(length);
			}
		}
	}

	/**
	 * Returns false only when shortening a straight line leaves the host snagged. Lengthening a
	 * path line does nothing, and shortening it reels along the path. With no live host, a
	 * straight line changes freely and the hook is pulled in.
	 */
	public boolean adjustLineLength(float delta) {
		if (isRetracting()) {
			return true;
		}
		if (isPathLineEnabled()) {
			if (delta >= 0.0f) {
				return true;
			}
			markReelTugWindow();
			reelPathBy(-delta);
			tryRetractIfAtMinLength();
			return true;
		}
		Entity owner = func_234616_v_();
		if (delta >= 0.0f) {
			applySyncedLength(getMaxLineLength() + delta, owner);
			return true;
		}
		Entity hooked = getHookedEntity();
		if (hooked == null || !hooked.func_70089_S()) {
			applySyncedLength(getMaxLineLength() + delta, owner);
			if (owner != null) {
				applyLineConstraint(owner);
			}
			tryRetractIfAtMinLength();
			return true;
		}
		float old = getMaxLineLength();
		float next = BeachBoyLine.clampLength(old + delta, owner instanceof LivingEntity ? BeachBoyStandUtil.getStand((LivingEntity) owner) : null);
		if (next >= old) {
			tryRetractIfAtMinLength();
			return true;
		}
		// Shorten locally first; only sync to the stand if the host actually follows
		setMaxLineLength(next);
		markReelTugWindow();
		dragHookedTowardOwner(hooked, owner);
		// The host did not follow, so the old length is restored everywhere and the host takes
		// strain damage.
		if (isSnagged()) {
			applySyncedLength(old, owner);
			strainHooked(hooked, owner);
			return false;
		}
		applySyncedLength(next, owner);
		tryRetractIfAtMinLength();
		return true;
	}

	/**
	 * Starts the retract once the line is almost fully in: a path length of 3.08 or less, or a
	 * straight maximum of 3.01 or less.
	 */
	private void tryRetractIfAtMinLength() {
		if (this.field_70170_p.field_72995_K || isRetracting()) {
			return;
		}
		if (isPathLineEnabled()) {
			if (currentPathLength() <= 3.08) {
				beginRetract();
			}
			return;
		}
		if (getMaxLineLength() <= 3.01f) {
			beginRetract();
		}
	}

	/**
	 * Skipped during the cooldown and for item hosts. For a living owner, the stand power must
	 * also allow crush damage. Falls back to DamageSource.field_191291_g when BeachBoyLine.of is
	 * empty.
	 */
	private void strainHooked(Entity hooked, @Nullable Entity owner) {
		if (this.field_70170_p.field_72995_K || this.strainCooldown > 0) {
			return;
		}
		if (hooked instanceof ItemEntity) {
			return;
		}
		if (owner instanceof LivingEntity) {
			if (!BeachBoyStandUtil.isCrushDamageEnabled(IStandPower.getStandPowerOptional((LivingEntity) owner).orElse(null))) {
				return;
			}
		}
		this.strainCooldown = STRAIN_COOLDOWN;
		hooked.func_70097_a(BeachBoyLine.of(this).map(BeachBoyLine::createCrushDamage).orElse(DamageSource.field_191291_g),
				STRAIN_DAMAGE);
		func_184185_a(SoundEvents.field_193780_J, 0.9f, 0.7f + this.field_70146_Z.nextFloat() * 0.2f);
	}

	/**
	 * The host may hang within the remaining slack, which is the constraint minus the path length
	 * up to the anchor, never below 0.05. Beyond that, a horizontal gap larger than the slack is
	 * closed by up to 0.55 per tick; otherwise a pull of min(0.28, excess × 0.35) applies. A host
	 * more than 0.2 below the anchor is also lifted by up to 0.22. For example, slack 5 with the
	 * host 8 blocks out horizontally moves it 0.55 toward the anchor.
	 */
	private void dragHookedTowardOwner(Entity hooked, @Nullable Entity owner) {
		if (owner == null || hooked == owner) {
			return;
		}
		Vector3d origin = getLineStart(1.0f);
		Vector3d anchor = this.pathPoints.isEmpty() ? origin : this.pathPoints.get(this.pathPoints.size() - 1);
		double remaining = Math.max(0.05, getConstraintLength() - pathLengthTo(anchor));
		Vector3d pos = hooked.func_213303_ch();
		double dist = anchor.func_72438_d(pos);
		if (dist <= remaining + 0.02 || dist < 1.0e-4) {
			setSnagged(false);
			snapHookToHost(hooked);
			return;
		}
		Vector3d toAnchor = anchor.func_178788_d(pos);
		Vector3d horiz = new Vector3d(toAnchor.field_72450_a, 0.0, toAnchor.field_72449_c);
		double horizDist = horiz.func_72433_c();
		double excess = dist - remaining;
		Vector3d pull;
		if (horizDist > remaining) {
			pull = horiz.func_72432_b().func_186678_a(Math.min(OWNER_PATH_PULL, horizDist - remaining));
		} else if (horizDist > 1.0e-4) {
			pull = horiz.func_72432_b().func_186678_a(Math.min(0.28, excess * 0.35));
		} else {
			pull = Vector3d.field_186680_a;
		}
		boolean mustLift = horizDist <= remaining + 0.05 && pos.field_72448_b < anchor.field_72448_b - 0.2 && dist > remaining;
		if (mustLift) {
			pull = pull.func_72441_c(0.0, Math.min(0.22, excess * 0.25), 0.0);
		}
		Vector3d before = hooked.func_213303_ch();
		hooked.func_213315_a(MoverType.SELF, pull);
		Vector3d after = hooked.func_213303_ch();
		Vector3d motion = hooked.func_213322_ci();
		double vy = motion.field_72448_b;
		if (!hooked.func_233570_aj_()) {
			vy -= GRAVITY;
		}
		hooked.func_213293_j(motion.field_72450_a * 0.55 + pull.field_72450_a * 0.25, vy,
				motion.field_72449_c * 0.55 + pull.field_72449_c * 0.25);
		double distAfter = after.func_72438_d(anchor);
		boolean movedCloser = distAfter < dist - 0.015;
		// Snagged only when the host is still more than 0.12 beyond the slack and did not get
		// 0.015 closer.
		boolean blocked = distAfter > remaining + 0.12 && !movedCloser;
		setSnagged(blocked);
		if (blocked) {
			strainHooked(hooked, owner);
		}
		hooked.field_70133_I = true;
		hooked.field_70160_al = true;
		if (mustLift && after.field_72448_b > before.field_72448_b) {
			hooked.field_70143_R = 0.0f;
		}
		snapHookToHost(hooked);
	}

	/**
	 * Counts only consecutive ticks in a solid block without fluid. Any other block resets the
	 * count, so the hook must stay buried to stop phasing.
	 */
	private void updateBurial() {
		BlockPos pos = func_233580_cy_();
		BlockState state = this.field_70170_p.func_180495_p(pos);
		if (isSolidLikeWater(pos, state) && state.func_204520_s().func_206888_e()) {
			this.buriedTicks++;
			if (this.buriedTicks >= this.maxBuriedTicks) {
				this.castPhasing = false;
			}
		} else {
			this.buriedTicks = 0;
		}
	}

	public float getRemoteYaw() {
		return this.remoteYaw;
	}

	public float getRemotePitch() {
		return this.remotePitch;
	}

	/**
	 * Returns true once per world time value, letting the caller act at most once per tick.
	 */
	public boolean markConductedThisTick() {
		long time = this.field_70170_p.func_82737_E();
		if (time == this.lastConductGameTime) {
			return false;
		}
		this.lastConductGameTime = time;
		return true;
	}

	public boolean markProjectileConducted(int projectileId) {
		return this.conductedProjectileIds.add(projectileId);
	}

	public boolean hasConductedProjectile(int projectileId) {
		return this.conductedProjectileIds.contains(projectileId);
	}

	public void retainConductedProjectiles(Set<Integer> stillTouching) {
		this.conductedProjectileIds.retainAll(stillTouching);
	}

	/**
	 * Block hits get no handling here; landing on blocks is done in applyBobberPhysics.
	 */
	protected void func_230299_a_(BlockRayTraceResult result) {
	}

	/**
	 * If the hook is farther than the maximum from the rod tip, it is moved back onto that radius
	 * along the same direction and only the outward part of its velocity is removed. For example,
	 * with a maximum of 10 and the hook at 12, it is placed at 10 and keeps any inward speed.
	 */
	private void applyLineConstraint(Entity owner) {
		Vector3d origin = getLineStart(1.0f);
		Vector3d pos = func_213303_ch();
		double dist = origin.func_72438_d(pos);
		double remaining = getMaxLineLength();
		if (dist <= remaining || dist < 1.0e-4) {
			return;
		}
		Vector3d dir = pos.func_178788_d(origin).func_72432_b();
		Vector3d clamped = origin.func_178787_e(dir.func_186678_a(remaining));
		func_70107_b(clamped.field_72450_a, clamped.field_72448_b, clamped.field_72449_c);
		Vector3d motion = func_213322_ci();
		double outward = motion.func_72430_b(dir);
		if (outward > 0.0) {
			motion = motion.func_178788_d(dir.func_186678_a(outward));
		}
		func_213317_d(motion);
	}

	/**
	 * Path mode only, and not while retracting. Moves back toward the trail, and moves that do not
	 * lengthen the path, pass unchanged. A move that would exceed the cap first tries, where
	 * field_72995_K is clear, to pull the owner forward by up to 0.55; after that the move is cut
	 * to the length that remains. For example, a cap of 20 with 19.8 used and a 0.5 step gives a
	 * 0.2 step.
	 */
	public Vector3d limitMoveByPath(Vector3d from, Vector3d to) {
		if (!isPathLineEnabled() || isRetracting()) {
			return to;
		}
		double max = getConstraintLength();
		Vector3d rewind = hookRewindTarget();
		boolean towardTrail = rewind != null && isCloser(to, from, rewind);
		if (!towardTrail && this.pathPoints.size() >= 2) {
			// Also counts as heading back when the hook's progress along the last segment
			// decreases, even if it is not getting nearer the last point.
			towardTrail = segmentProgress(this.pathPoints.get(this.pathPoints.size() - 2), this.pathPoints.get(this.pathPoints.size() - 1), to)
					< segmentProgress(this.pathPoints.get(this.pathPoints.size() - 2), this.pathPoints.get(this.pathPoints.size() - 1), from);
		}
		double usedTo = pathLengthTo(to);
		if (usedTo <= max + 1.0e-4 || towardTrail) {
			return to;
		}
		double usedFrom = pathLengthTo(from);
		if (usedTo <= usedFrom + 1.0e-6) {
			return to;
		}
		if (!this.field_70170_p.field_72995_K) {
			pullOwnerTowardPath(Math.min(usedTo - max, OWNER_PATH_PULL));
			usedTo = pathLengthTo(to);
			usedFrom = pathLengthTo(from);
			if (usedTo <= max + 1.0e-4 || towardTrail) {
				return to;
			}
			if (usedTo <= usedFrom + 1.0e-6) {
				return to;
			}
		}
		double remaining = max - usedFrom;
		double step = from.func_72438_d(to);
		if (remaining <= 1.0e-4 || step < 1.0e-6) {
			return from;
		}
		return from.func_178787_e(to.func_178788_d(from).func_72432_b().func_186678_a(Math.min(step, remaining)));
	}

	private static boolean isCloser(Vector3d candidate, Vector3d origin, Vector3d target) {
		return candidate.func_72436_e(target) + 1.0e-6 < origin.func_72436_e(target);
	}

	/**
	 * The point the hook end reels toward: the last waypoint, or the rod tip when there are none.
	 * Null when there is no owner and no waypoints.
	 */
	@Nullable
	private Vector3d hookRewindTarget() {
		if (!this.pathPoints.isEmpty()) {
			return this.pathPoints.get(this.pathPoints.size() - 1);
		}
		Entity owner = func_234616_v_();
		return owner != null ? getLineStart(1.0f) : null;
	}

	/**
	 * Switching path mode off drops the trail. While retracting, the trail is left untouched.
	 * Otherwise the owner end is updated first, then the hook end, and finally the length limit is
	 * applied.
	 */
	private void updatePathTrail() {
		if (!isPathLineEnabled() || isRetracting()) {
			if (!isPathLineEnabled()) {
				this.pathPoints.clear();
				this.lastRodSample = null;
			}
			this.skipHookTrail = false;
			return;
		}
		updateOwnerTrail();
		updateHookTrail();
		enforcePathLength();
		this.skipHookTrail = this.hookLeadsHost;
		this.hookLeadsHost = false;
	}

	/**
	 * New points are added at the front of the list, at the owner's end, when the owner has moved
	 * 0.3 or more (squared 0.09) from the last sample. Each new point is at least 0.15 from the
	 * current first point, and the list never grows past MAX_PATH_POINTS.
	 */
	private void updateOwnerTrail() {
		Vector3d anchor = ownerTrailAnchor();
		if (anchor == null) {
			return;
		}
		if (this.lastRodSample == null) {
			this.lastRodSample = anchor;
			return;
		}
		// While a host is hooked, the owner's motion only updates the sample; no waypoint is
		// added.
		if (getHookedEntity() != null) {
			this.lastRodSample = anchor;
			return;
		}
		consumePassedOwnerWaypoints(anchor);
		if (this.hookLeadsHost || this.skipHookTrail) {
			this.lastRodSample = anchor;
			return;
		}
		if (this.pathPoints.isEmpty()) {
			this.lastRodSample = anchor;
			return;
		}
		Vector3d first = this.pathPoints.get(0);
		double now = anchor.func_72436_e(first);
		double was = this.lastRodSample.func_72436_e(first);
		// An owner walking back toward the first waypoint leaves no new point behind.
		if (now + 1.0e-8 < was) {
			this.lastRodSample = anchor;
			return;
		}
		// The sample is kept until the owner has moved 0.3 from it, so a walk slower than that per
		// tick is still recorded.
		if (this.lastRodSample.func_72436_e(anchor) < 0.09) {
			return;
		}
		if (this.pathPoints.size() < MAX_PATH_POINTS && this.lastRodSample.func_72436_e(first) >= 0.0225) {
			this.pathPoints.add(0, new Vector3d(this.lastRodSample.field_72450_a, this.lastRodSample.field_72448_b, this.lastRodSample.field_72449_c));
		}
		this.lastRodSample = anchor;
	}

	/**
	 * Appends a hook-end waypoint only when the hook moves outward. It must have passed the end of
	 * the last segment without doubling back, not be heading back toward the last point, be more
	 * than 0.02 under the cap, and be at least 0.3 from the last point. The first point needs the
	 * hook to be 0.3 from the rod tip.
	 */
	private void updateHookTrail() {
		if (getHookedEntity() != null) {
			return;
		}
		consumePassedHookWaypoints();
		boolean rewinding = this.skipHookTrail || this.hookLeadsHost || isRetracting();
		if (this.skipHookTrail) {
			this.skipHookTrail = false;
		}
		if (rewinding) {
			return;
		}
		Vector3d now = func_213303_ch();
		Vector3d prevPos = new Vector3d(this.field_70169_q, this.field_70167_r, this.field_70166_s);
		Vector3d rewind = hookRewindTarget();
		// Moving toward the rewind target only consumes waypoints the hook has passed.
		if (rewind != null && isCloser(now, prevPos, rewind)) {
			consumePassedHookWaypoints();
			return;
		}
		if (this.pathPoints.isEmpty()) {
			Vector3d rod = getLineStart(1.0f);
			if (now.func_72436_e(rod) >= 0.09) {
				this.pathPoints.add(new Vector3d(now.field_72450_a, now.field_72448_b, now.field_72449_c));
			}
			return;
		}
		Vector3d last = this.pathPoints.get(this.pathPoints.size() - 1);
		if (this.pathPoints.size() >= 2) {
			Vector3d prev = this.pathPoints.get(this.pathPoints.size() - 2);
			if (segmentProgress(prev, last, now) <= 1.0) {
				return;
			}
			Vector3d lastToNow = now.func_178788_d(last);
			Vector3d prevToLast = last.func_178788_d(prev);
			if (lastToNow.func_189985_c() > 1.0e-8 && prevToLast.func_189985_c() > 1.0e-8
					&& lastToNow.func_72430_b(prevToLast) <= 0.0) {
				return;
			}
		}
		if (now.func_72436_e(last) + 1.0e-8 < prevPos.func_72436_e(last)) {
			return;
		}
		if (pathLengthTo(now) >= getConstraintLength() - 0.02) {
			return;
		}
		if (now.func_72436_e(last) >= 0.09 && this.pathPoints.size() < MAX_PATH_POINTS) {
			this.pathPoints.add(new Vector3d(now.field_72450_a, now.field_72448_b, now.field_72449_c));
		}
	}

	/**
	 * The owner end of the trail is at the owner's x and z, raised by half of func_213302_cg.
	 */
	@Nullable
	private Vector3d ownerTrailAnchor() {
		Entity owner = func_234616_v_();
		if (owner == null) {
			return null;
		}
		return new Vector3d(owner.func_226277_ct_(), owner.func_226278_cu_() + owner.func_213302_cg() * 0.5, owner.func_226281_cx_());
	}

	/**
	 * Projection parameter of point on start→end: 0 at start, 1 at end, beyond 1 past the end. For
	 * example, start (0,0,0), end (2,0,0) and point (3,1,0) give 1.5. A degenerate segment returns
	 * 0.
	 */
	private static double segmentProgress(Vector3d start, Vector3d end, Vector3d point) {
		Vector3d delta = end.func_178788_d(start);
		double den = delta.func_189985_c();
		if (den < 1.0e-8) {
			return 0.0;
		}
		return point.func_178788_d(start).func_72430_b(delta) / den;
	}

	/**
	 * Removes back waypoints the hook has reached or passed. A waypoint goes when the hook is
	 * within 0.12 of it, sits within the first 15% of the last segment, points against that
	 * segment, or is nearer the previous point without being more than 0.08 farther from the last
	 * one.
	 */
	private void consumePassedHookWaypoints() {
		if (getHookedEntity() != null) {
			return;
		}
		double pickup = 0.12;
		int guard = 0;
		while (!this.pathPoints.isEmpty() && guard++ < MAX_PATH_POINTS) {
			Vector3d last = this.pathPoints.get(this.pathPoints.size() - 1);
			Vector3d hookPos = func_213303_ch();
			if (hookPos.func_72436_e(last) < pickup * pickup) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
				continue;
			}
			if (this.pathPoints.size() < 2) {
				break;
			}
			Vector3d prev = this.pathPoints.get(this.pathPoints.size() - 2);
			if (segmentProgress(prev, last, hookPos) < 0.15) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
				continue;
			}
			Vector3d lastToHook = hookPos.func_178788_d(last);
			Vector3d prevToLast = last.func_178788_d(prev);
			if (lastToHook.func_189985_c() > 1.0e-8 && prevToLast.func_189985_c() > 1.0e-8
					&& lastToHook.func_72430_b(prevToLast) < 0.0) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
				continue;
			}
			if (hookPos.func_72436_e(prev) + 1.0e-6 < last.func_72436_e(prev)
					&& hookPos.func_72436_e(prev) <= hookPos.func_72436_e(last) + 0.08) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
				continue;
			}
			break;
		}
	}

	/**
	 * Removes front waypoints the owner has reached: those within 0.12, or any waypoint the owner
	 * is more than 15% along the way from it toward the next.
	 */
	private void consumePassedOwnerWaypoints(Vector3d anchor) {
		double pickup = 0.12;
		int guard = 0;
		while (!this.pathPoints.isEmpty() && guard++ < MAX_PATH_POINTS) {
			Vector3d first = this.pathPoints.get(0);
			if (anchor.func_72436_e(first) < pickup * pickup) {
				this.pathPoints.remove(0);
				continue;
			}
			if (this.pathPoints.size() < 2) {
				break;
			}
			Vector3d next = this.pathPoints.get(1);
			if (segmentProgress(first, next, anchor) > 0.15) {
				this.pathPoints.remove(0);
				continue;
			}
			break;
		}
	}

	/**
	 * Brings the path back under the cap plus 0.05. With a live host, drag steps run until the
	 * path fits, the host stops moving, or it is blocked; on a block, the path's far end is cut by
	 * the excess. Without a host, the hook moves back waypoint by waypoint and covers any last
	 * partial excess along the final span.
	 */
	private void pullBackToMaxLength() {
		double cap = getConstraintLength();
		Entity hooked = getHookedEntity();
		if (hooked != null && hooked.func_70089_S()) {
			this.skipHookTrail = true;
			this.hookLeadsHost = true;
			int guard = 0;
			while (currentPathLength() > cap + 0.05 && guard++ < MAX_PATH_POINTS + 8) {
				PathPullResult result = dragHostAlongPath(hooked, PATH_PULL_STEP);
				snapHookToHost(hooked);
				if (result.blocked) {
					rewindPathFromEnd(currentPathLength() - cap);
					break;
				}
				if (result.moved < 0.001) {
					break;
				}
			}
			func_213317_d(Vector3d.field_186680_a);
			this.field_70160_al = true;
			return;
		}
		int guard = 0;
		this.skipHookTrail = true;
		this.hookLeadsHost = true;
		while (currentPathLength() > cap + 0.05 && guard++ < MAX_PATH_POINTS + 8) {
			consumePassedHookWaypoints();
			Vector3d pos = func_213303_ch();
			Vector3d target = hookRewindTarget();
			if (target == null) {
				break;
			}
			boolean pop = !this.pathPoints.isEmpty();
			double extra = currentPathLength() - cap;
			double span = pos.func_72438_d(target);
			if (span <= extra + 0.02) {
				func_70107_b(target.field_72450_a, target.field_72448_b, target.field_72449_c);
				if (pop) {
					this.pathPoints.remove(this.pathPoints.size() - 1);
				} else {
					break;
				}
			} else {
				if (span > 1.0e-4) {
					Vector3d dir = target.func_178788_d(pos).func_72432_b();
					func_70107_b(pos.field_72450_a + dir.field_72450_a * extra, pos.field_72448_b + dir.field_72448_b * extra,
							pos.field_72449_c + dir.field_72449_c * extra);
				}
				break;
			}
		}
		func_213317_d(Vector3d.field_186680_a);
		this.field_70160_al = true;
	}

	/**
	 * Reels the path in by amount. A live host is dragged; otherwise the hook walks back toward
	 * each waypoint in turn, removing the ones it reaches, until the amount is used up or nothing
	 * is left to walk to.
	 */
	public void reelPathBy(double amount) {
		if (amount <= 1.0e-4 || !isPathLineEnabled() || isRetracting()) {
			return;
		}
		this.skipHookTrail = true;
		this.hookLeadsHost = true;
		Entity hooked = getHookedEntity();
		if (hooked != null && hooked.func_70089_S()) {
			reelHookedAlongPath(hooked, amount);
			return;
		}
		double left = amount;
		int guard = 0;
		while (left > 1.0e-3 && guard++ < MAX_PATH_POINTS + 8) {
			consumePassedHookWaypoints();
			Vector3d target = hookRewindTarget();
			if (target == null) {
				break;
			}
			boolean pop = !this.pathPoints.isEmpty();
			Vector3d pos = func_213303_ch();
			double dist = pos.func_72438_d(target);
			if (dist < 1.0e-4) {
				if (pop) {
					this.pathPoints.remove(this.pathPoints.size() - 1);
				} else {
					break;
				}
				continue;
			}
			double step = Math.min(left, dist);
			Vector3d dir = target.func_178788_d(pos).func_186678_a(step / dist);
			func_70107_b(pos.field_72450_a + dir.field_72450_a, pos.field_72448_b + dir.field_72448_b,
					pos.field_72449_c + dir.field_72449_c);
			left -= step;
			consumePassedHookWaypoints();
			// Reaching a waypoint within 0.2 (0.04 squared) removes it so the next iteration aims
			// at the following one.
			if (pop && step >= dist - 1.0e-3 && !this.pathPoints.isEmpty()
					&& func_213303_ch().func_72436_e(this.pathPoints.get(this.pathPoints.size() - 1)) < 0.04) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
				continue;
			}
			if (pop) {
				continue;
			}
			break;
		}
		func_213317_d(Vector3d.field_186680_a);
		this.field_70160_al = true;
	}

	/**
	 * Each iteration uses up at least 0.05 of the amount even when the host barely moves, so
	 * reeling 1.0 takes at most 20 steps. A block cuts the path's far end by whatever amount is
	 * left.
	 */
	private void reelHookedAlongPath(Entity hooked, double amount) {
		double left = amount;
		int guard = 0;
		while (left > 1.0e-3 && guard++ < MAX_PATH_POINTS + 8) {
			Vector3d target = hookRewindTarget();
			if (target == null) {
				break;
			}
			if (attachPos(hooked).func_72438_d(target) < PATH_REACH && !this.pathPoints.isEmpty()) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
				continue;
			}
			double step = Math.min(left, PATH_PULL_STEP);
			PathPullResult result = dragHostAlongPath(hooked, step);
			snapHookToHost(hooked);
			if (result.blocked) {
				rewindPathFromEnd(left);
				break;
			}
			left -= Math.max(result.moved, 0.05);
		}
		snapHookToHost(hooked);
		func_213317_d(Vector3d.field_186680_a);
		this.field_70160_al = true;
	}

	/**
	 * Applied only in path mode and not while retracting, with a 0.05 margin so small overshoots
	 * do not cause a pull every tick.
	 */
	private void enforcePathLength() {
		if (!isPathLineEnabled() || isRetracting()) {
			return;
		}
		if (currentPathLength() > getConstraintLength() + 0.05) {
			pullBackToMaxLength();
		}
	}

	/**
	 * Moves a living owner, with collisions, from the rod tip toward the first waypoint (or the
	 * hook) by at most extra. A server player also gets a position sync.
	 */
	private void pullOwnerTowardPath(double extra) {
		if (extra <= 0.001) {
			return;
		}
		Entity owner = func_234616_v_();
		if (!(owner instanceof LivingEntity) || !owner.func_70089_S()) {
			return;
		}
		Vector3d rod = getLineStart(1.0f);
		Vector3d toward = this.pathPoints.isEmpty() ? func_213303_ch() : this.pathPoints.get(0);
		Vector3d delta = toward.func_178788_d(rod);
		double dist = delta.func_72433_c();
		if (dist < 1.0e-4) {
			return;
		}
		Vector3d pull = delta.func_186678_a(Math.min(extra, dist) / dist);
		owner.func_213315_a(MoverType.SELF, pull);
		owner.field_70133_I = true;
		owner.field_70160_al = true;
		if (owner instanceof ServerPlayerEntity) {
			BeachBoyPlayerSync.sendPositionKeepLook((ServerPlayerEntity) owner);
		}
	}

	/**
	 * Uses the stand's range cap when the owner is a living entity, and
	 * BeachBoyLine.ABSOLUTE_MAX_LENGTH otherwise.
	 */
	private float getStandRangeCap() {
		Entity owner = func_234616_v_();
		if (owner instanceof LivingEntity) {
			return BeachBoyLine.standRangeCap(BeachBoyStandUtil.getStand((LivingEntity) owner));
		}
		return BeachBoyLine.ABSOLUTE_MAX_LENGTH;
	}

	/**
	 * The path mode limit is the stand range cap; the straight mode limit is the adjustable
	 * maximum length.
	 */
	public float getConstraintLength() {
		return isPathLineEnabled() ? getStandRangeCap() : getMaxLineLength();
	}

	/**
	 * Returns true whenever retracting, so tickHook stops there. A live host is dragged up to 1.35
	 * per tick, and the retract finishes once no waypoints remain and its attach point is within
	 * 0.65 of the rod tip. Without a host, the hook moves 1.35 per tick through the waypoints to
	 * the rod tip. finishRetract runs only where field_72995_K is clear.
	 */
	private boolean tickRetract(@Nullable Entity owner) {
		if (!isRetracting()) {
			return false;
		}
		this.skipHookTrail = true;
		this.hookLeadsHost = true;
		Entity hooked = getHookedEntity();
		if (hooked != null && hooked.func_70089_S()) {
			PathPullResult result = dragHostAlongPath(hooked, RETRACT_SPEED);
			snapHookToHost(hooked);
			if (result.blocked) {
				rewindPathFromEnd(RETRACT_SPEED);
			}
			applyReelTugIfAny(hooked, owner);
			snapHookToHost(hooked);
			Vector3d rod = owner != null ? getLineStart(1.0f) : func_213303_ch();
			if (this.pathPoints.isEmpty() && attachPos(hooked).func_72438_d(rod) < 0.65) {
				if (!this.field_70170_p.field_72995_K) {
					finishRetract();
				}
			}
			func_213317_d(Vector3d.field_186680_a);
			this.field_70160_al = true;
			return true;
		}
		consumePassedHookWaypoints();
		Vector3d target;
		if (!this.pathPoints.isEmpty()) {
			target = this.pathPoints.get(this.pathPoints.size() - 1);
		} else if (owner == null) {
			if (!this.field_70170_p.field_72995_K) {
				finishRetract();
			}
			return true;
		} else {
			target = getLineStart(1.0f);
		}
		Vector3d pos = func_213303_ch();
		Vector3d delta = target.func_178788_d(pos);
		double dist = delta.func_72433_c();
		// A target within one step is reached exactly; when it is the rod tip rather than a
		// waypoint, the retract finishes.
		if (dist <= RETRACT_SPEED || dist < 0.08) {
			func_70107_b(target.field_72450_a, target.field_72448_b, target.field_72449_c);
			if (!this.pathPoints.isEmpty()) {
				this.pathPoints.remove(this.pathPoints.size() - 1);
			} else if (!this.field_70170_p.field_72995_K) {
				finishRetract();
			}
		} else {
			Vector3d step = delta.func_186678_a(RETRACT_SPEED / dist);
			func_70107_b(pos.field_72450_a + step.field_72450_a, pos.field_72448_b + step.field_72448_b,
					pos.field_72449_c + step.field_72449_c);
		}
		consumePassedHookWaypoints();
		func_213317_d(Vector3d.field_186680_a);
		this.field_70160_al = true;
		return true;
	}

	private double pathPolylineLength() {
		double length = 0;
		Vector3d prev = null;
		for (Vector3d point : this.pathPoints) {
			if (prev != null) {
				length += prev.func_72438_d(point);
			}
			prev = point;
		}
		return length;
	}

	/**
	 * Rod tip to first waypoint, plus the waypoint chain, plus the last waypoint to pos. For
	 * example, rod at x=0, waypoints at 3 and 5, and pos at 7 give 3 + 2 + 2 = 7. Without an
	 * owner, the rod span is left out.
	 */
	private double pathLengthTo(Vector3d pos) {
		double length = pathPolylineLength();
		Entity owner = func_234616_v_();
		Vector3d rod = owner != null ? getLineStart(1.0f) : null;
		if (rod != null) {
			if (this.pathPoints.isEmpty()) {
				length += rod.func_72438_d(pos);
			} else {
				length += rod.func_72438_d(this.pathPoints.get(0));
				length += this.pathPoints.get(this.pathPoints.size() - 1).func_72438_d(pos);
			}
		} else if (!this.pathPoints.isEmpty()) {
			length += this.pathPoints.get(this.pathPoints.size() - 1).func_72438_d(pos);
		}
		return length;
	}

	private double currentPathLength() {
		return pathLengthTo(func_213303_ch());
	}

	/**
	 * A read-only view over the live list, so it changes as waypoints are added or removed.
	 */
	public List<Vector3d> getWrapPoints() {
		return Collections.unmodifiableList(this.pathPoints);
	}

	/**
	 * Straight mode yields just the rod tip and the line end; path mode puts the waypoints between
	 * them.
	 */
	public List<Vector3d> getLineAnchors(float partialTicks) {
		List<Vector3d> anchors = new ArrayList<>(this.pathPoints.size() + 2);
		anchors.add(getLineStart(partialTicks));
		if (isPathLineEnabled()) {
			anchors.addAll(this.pathPoints);
		}
		anchors.add(getLineEnd(partialTicks));
		return anchors;
	}

	/**
	 * Finds projectiles in the box around the whole line path, grown by the combat thickness plus
	 * 0.75. Those that cross the line are conducted, and the conducted set is cut down to exactly
	 * the ids touching this tick, so a projectile can be conducted again after it leaves.
	 */
	private void interceptProjectilesOnLine() {
		if (this.field_70170_p.field_72995_K || !isLineThornsEnabled()) {
			return;
		}
		BeachBoyLine.of(this).ifPresent(line -> {
			List<Vector3d> path = line.getPath(1.0f);
			if (path.size() < 2) {
				retainConductedProjectiles(Collections.emptySet());
				return;
			}
			Vector3d first = path.get(0);
			double minX = first.field_72450_a;
			double minY = first.field_72448_b;
			double minZ = first.field_72449_c;
			double maxX = first.field_72450_a;
			double maxY = first.field_72448_b;
			double maxZ = first.field_72449_c;
			for (Vector3d point : path) {
				minX = Math.min(minX, point.field_72450_a);
				minY = Math.min(minY, point.field_72448_b);
				minZ = Math.min(minZ, point.field_72449_c);
				maxX = Math.max(maxX, point.field_72450_a);
				maxY = Math.max(maxY, point.field_72448_b);
				maxZ = Math.max(maxZ, point.field_72449_c);
			}
			AxisAlignedBB box = new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ).func_186662_g(line.getCombatThickness() + 0.75);
			Set<Integer> touching = new HashSet<>();
			for (ProjectileEntity projectile : this.field_70170_p.func_175647_a(ProjectileEntity.class, box,
					candidate -> candidate.func_70089_S() && candidate != this && !(candidate instanceof BeachBoyHookEntity))) {
				if (line.crossesProjectilePath(projectile)) {
					touching.add(projectile.func_145782_y());
					line.tryConductProjectile(projectile);
				}
			}
			retainConductedProjectiles(touching);
		});
	}

	/**
	 * The hand side comes from a player's func_184591_cq and flips when the rod is held only
	 * through func_184592_cb. Position and body yaw are interpolated by partialTicks. The tip sits
	 * 0.35 to the side, 1.68 forward and 0.27 below eye height, another 0.1875 lower when
	 * func_213453_ef is true.
	 */
	public static Vector3d getRodTip(LivingEntity owner, float partialTicks) {
		int side = 1;
		if (owner instanceof PlayerEntity) {
			side = ((PlayerEntity) owner).func_184591_cq() == HandSide.RIGHT ? 1 : -1;
		}
		if (owner.func_184592_cb().func_77973_b() == InitItems.BEACH_BOY_ROD.get()
				&& owner.func_184614_ca().func_77973_b() != InitItems.BEACH_BOY_ROD.get()) {
			side = -side;
		}
		float bodyYaw = MathHelper.func_219799_g(partialTicks, owner.field_70760_ar, owner.field_70761_aq) * 0.017453292F;
		double sin = MathHelper.func_76126_a(bodyYaw);
		double cos = MathHelper.func_76134_b(bodyYaw);
		double handSide = side * THIRD_PERSON_HAND_SIDE;
		double x = MathHelper.func_219803_d(partialTicks, owner.field_70169_q, owner.func_226277_ct_()) - cos * handSide - sin * THIRD_PERSON_HAND_FORWARD;
		double y = owner.field_70167_r + owner.func_70047_e()
				+ (owner.func_226278_cu_() - owner.field_70167_r) * partialTicks - THIRD_PERSON_HAND_BELOW_EYE
				+ (owner.func_213453_ef() ? -0.1875 : 0.0);
		double z = MathHelper.func_219803_d(partialTicks, owner.field_70166_s, owner.func_226281_cx_()) - sin * handSide + cos * THIRD_PERSON_HAND_FORWARD;
		return new Vector3d(x - sin * THIRD_PERSON_ROD_EXTRA, y + THIRD_PERSON_EXTRA_UP, z + cos * THIRD_PERSON_ROD_EXTRA);
	}

	/**
	 * Interpolated hook position, raised by func_213302_cg plus 0.14.
	 */
	public Vector3d getLineEnd(float partialTicks) {
		return new Vector3d(MathHelper.func_219803_d(partialTicks, this.field_70169_q, func_226277_ct_()),
				MathHelper.func_219803_d(partialTicks, this.field_70167_r, func_226278_cu_()) + func_213302_cg() + LINE_END_Y_OFFSET,
				MathHelper.func_219803_d(partialTicks, this.field_70166_s, func_226281_cx_()));
	}

	/**
	 * Takes the larger of the stand's func_70689_ay and its speed stat converted to walk speed,
	 * falling back to 0.1 when both are zero. For example, a stat of 8 gives 0.1 × 1.28 = 0.128,
	 * which is raised to the 0.18 floor; a stat of 16 gives 0.256.
	 */
	public float getRemoteMoveSpeed() {
		float fromLiving = 0.0f;
		float fromStat = 0.0f;
		Entity owner = func_234616_v_();
		if (owner instanceof LivingEntity) {
			BeachBoyStandEntity stand = BeachBoyStandUtil.getStand((LivingEntity) owner);
			if (stand != null) {
				fromLiving = stand.func_70689_ay();
				fromStat = speedStatToWalkSpeed(stand);
			}
		}
		float speed = Math.max(fromLiving, fromStat);
		if (speed < 1.0e-4f) {
			speed = PLAYER_WALK_SPEED;
		}
		return Math.max(speed * REMOTE_SPEED_SCALE, REMOTE_SPEED_FLOOR);
	}

	/**
	 * Uses the stand type's base plus developed attack speed when available, and the stand's own
	 * value otherwise. Non-positive stats give 0.
	 */
	private static float speedStatToWalkSpeed(StandEntity stand) {
		double stat = stand.getAttackSpeed();
		IStandPower power = stand.getUserPower();
		if (power != null && power.getType() != null) {
			StandStats stats = power.getType().getStats();
			if (stats != null) {
				stat = stats.getBaseAttackSpeed() + stats.getDevAttackSpeed(power.getStatsDevelopment());
			}
		}
		if (stat <= 0.0) {
			return 0.0f;
		}
		return PLAYER_WALK_SPEED * (float) (stat / STAND_SPEED_REFERENCE);
	}

	/**
	 * Outside any buoyancy volume the surface state resets. Where field_72995_K is set, only the
	 * state is tracked. Elsewhere, crossing the rest height makes a splash burst, and moving
	 * within 0.28 of it may make a small splash with chance 0.22 + min(0.35, horizontal speed ×
	 * 2.4), which is 0.46 at a speed of 0.1. Failing both, an immersed hook makes a bubble 12% of
	 * the time.
	 */
	public void sampleSurfaceFx(double prevY, double newY, Vector3d motion) {
		BeachBoyVanillaMotion.BuoyancyVolume volume = BeachBoyVanillaMotion.findBuoyancyVolume(this);
		if (volume == null) {
			this.bobberSurfaceInitialized = false;
			this.wasAboveSurface = true;
			return;
		}
		boolean nowAbove = newY >= volume.restY - 0.02;
		boolean crossed = this.bobberSurfaceInitialized && nowAbove != this.wasAboveSurface;
		double horiz = Math.sqrt(motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c);
		double near = Math.abs(newY - volume.restY);
		if (this.field_70170_p.field_72995_K) {
			this.wasAboveSurface = nowAbove;
			this.bobberSurfaceInitialized = true;
			return;
		}
		if (crossed) {
			spawnBobberSplash(volume.restY, motion, true);
		} else if (near < 0.28 && (Math.abs(motion.field_72448_b) > 0.012 || horiz > 0.02)
				&& this.field_70146_Z.nextFloat() < (0.22f + (float) Math.min(0.35, horiz * 2.4))) {
			spawnBobberSplash(volume.restY, motion, false);
		} else if (isImmersedAt(func_213303_ch()) && this.field_70146_Z.nextFloat() < 0.12f) {
			spawnBobberBubble(newY);
		}
		this.wasAboveSurface = nowAbove;
		this.bobberSurfaceInitialized = true;
	}

	/**
	 * A burst is 8 to 13 particle groups with a splash sound; a light splash is 2 to 4 groups.
	 * Particles carry 35% of the hook's horizontal motion.
	 */
	private void spawnBobberSplash(double surfaceY, Vector3d motion, boolean burst) {
		double x = func_226277_ct_();
		double z = func_226281_cx_();
		int count = burst ? 8 + this.field_70146_Z.nextInt(6) : 2 + this.field_70146_Z.nextInt(3);
		if (burst) {
			this.field_70170_p.func_184148_a(null, x, surfaceY, z, SoundEvents.field_187609_F, SoundCategory.NEUTRAL,
					0.28f + this.field_70146_Z.nextFloat() * 0.18f, 0.9f + this.field_70146_Z.nextFloat() * 0.25f);
		}
		for (int i = 0; i < count; i++) {
			double ox = (this.field_70146_Z.nextDouble() - 0.5) * 0.28;
			double oz = (this.field_70146_Z.nextDouble() - 0.5) * 0.28;
			double vx = motion.field_72450_a * 0.35 + (this.field_70146_Z.nextDouble() - 0.5) * 0.08;
			double vz = motion.field_72449_c * 0.35 + (this.field_70146_Z.nextDouble() - 0.5) * 0.08;
			double vy = 0.04 + this.field_70146_Z.nextDouble() * 0.12;
			addBobberParticle(ParticleTypes.field_218422_X, x + ox, surfaceY + 0.02, z + oz, vx, vy, vz);
			if (burst || this.field_70146_Z.nextBoolean()) {
				addBobberParticle(ParticleTypes.field_197612_e, x + ox * 0.6, surfaceY - 0.08 - this.field_70146_Z.nextDouble() * 0.12, z + oz * 0.6,
						0.0, 0.06 + this.field_70146_Z.nextDouble() * 0.05, 0.0);
			}
			if (burst || this.field_70146_Z.nextFloat() < 0.45f) {
				addBobberParticle(ParticleTypes.field_197630_w, x + ox * 1.4, surfaceY, z + oz * 1.4, vx * 1.6, 0.02, vz * 1.6);
			}
		}
	}

	private void spawnBobberBubble(double y) {
		addBobberParticle(ParticleTypes.field_197612_e, func_226277_ct_() + (this.field_70146_Z.nextDouble() - 0.5) * 0.16, y + 0.04,
				func_226281_cx_() + (this.field_70146_Z.nextDouble() - 0.5) * 0.16, 0.0, 0.04 + this.field_70146_Z.nextDouble() * 0.03, 0.0);
	}

	/**
	 * Routes through ServerWorld when available, and spawns locally otherwise.
	 */
	private void addBobberParticle(IParticleData particle, double x, double y, double z, double vx, double vy, double vz) {
		if (this.field_70170_p instanceof ServerWorld) {
			((ServerWorld) this.field_70170_p).func_195598_a(particle, x, y, z, 0, vx, vy, vz, 1.0);
		} else {
			this.field_70170_p.func_195594_a(particle, x, y, z, vx, vy, vz);
		}
	}

	/**
	 * A living owner starts the line at the rod tip; otherwise the line starts at the hook, so
	 * spans measured from it come out zero.
	 */
	public Vector3d getLineStart(float partialTicks) {
		Entity owner = func_234616_v_();
		if (owner instanceof LivingEntity) {
			return getRodTip((LivingEntity) owner, partialTicks);
		}
		return func_213303_ch();
	}

	/**
	 * Same toggle as beginRetract, so calling it while already retracting cancels the retract.
	 */
	public void reelIn() {
		beginRetract();
	}

	/**
	 * Loot is handed out before removal. giveLootToOwner empties carriedItem and deathLoot, so the
	 * dropLootAt call in the removal override finds nothing to drop again.
	 */
	private void finishRetract() {
		if (!this.field_70170_p.field_72995_K) {
			giveLootToOwner();
			func_184185_a(SoundEvents.field_193780_J, 1.0f, 1.0f);
			func_70106_y();
		}
	}

	@Nullable
	public Entity getHookedEntity() {
		int id = this.field_70180_af.func_187225_a(DATA_HOOKED_ID);
		return id >= 0 ? this.field_70170_p.func_73045_a(id) : null;
	}

	/**
	 * Releasing resets embedded and snagged. A released item entity gets back its normal settings
	 * and a pickup delay of 20. A released living host loses path-swim and plays the lost-target
	 * sound unless skipLostVoice is set, the hook is retracting, or the host fails func_70089_S.
	 * Hooking anything cancels fishing.
	 */
	public void setHookedEntity(@Nullable Entity entity) {
		Entity previous = getHookedEntity();
		this.field_70180_af.func_187227_b(DATA_HOOKED_ID, entity == null ? -1 : entity.func_145782_y());
		if (entity != null) {
			resetFishing();
		}
		if (entity != previous) {
			this.reelVoicePlayed = false;
		}
		if (entity == null) {
			setEmbedded(false);
			setSnagged(false);
			if (previous instanceof ItemEntity && previous.func_70089_S() && !((ItemEntity) previous).func_92059_d().func_190926_b()) {
				previous.func_213317_d(Vector3d.field_186680_a);
				previous.func_189654_d(false);
				((ItemEntity) previous).func_174867_a(20);
			}
			if (previous instanceof LivingEntity) {
				BeachBoyPathSwim.clear((LivingEntity) previous);
				if (!this.skipLostVoice && !isRetracting() && previous.func_70089_S()) {
					BeachBoySoundUtil.onLostEmbeddedTarget(this, previous);
				}
			}
			this.skipLostVoice = false;
		}
	}

	public boolean wasReelVoicePlayed() {
		return this.reelVoicePlayed;
	}

	public void markReelVoicePlayed() {
		this.reelVoicePlayed = true;
	}

	public boolean isRemoteControlled() {
		return this.field_70180_af.func_187225_a(DATA_REMOTE);
	}

	/**
	 * Leaving remote mode in path mode with no host zeroes motion, so the hook parks where it was
	 * steered.
	 */
	public void setRemoteControlled(boolean remote) {
		boolean wasRemote = isRemoteControlled();
		this.field_70180_af.func_187227_b(DATA_REMOTE, remote);
		if (wasRemote && !remote && isPathLineEnabled() && getHookedEntity() == null) {
			func_213317_d(Vector3d.field_186680_a);
		}
	}

	/**
	 * && binds tighter than ||, so an armed trap always parks the hook, and otherwise the hook
	 * parks only as a path-mode hook that is not steered, retracting or phasing.
	 */
	private boolean shouldParkPathHook() {
		return isTrapArmed() || isPathLineEnabled() && !isRemoteControlled() && !isRetracting() && !this.castPhasing;
	}

	public boolean isTrapArmed() {
		return this.field_70180_af.func_187225_a(DATA_TRAP_ARMED);
	}

	public Optional<BlockPos> getTrapBlockPos() {
		return this.field_70180_af.func_187225_a(DATA_TRAP_POS);
	}

	/**
	 * An entity trap clears the block position and embeds silently; a block trap releases any host
	 * and pins the hook to the block center. Both clear the trail first. With both arguments null,
	 * only the state is reset and no trap is armed.
	 */
	public void plantTrap(@Nullable LivingEntity entity, @Nullable BlockPos block) {
		this.remainingPhaseTicks = 0;
		this.castPhasing = false;
		setRetracting(false);
		func_213317_d(Vector3d.field_186680_a);
		this.pathPoints.clear();
		this.lastRodSample = null;
		this.skipHookTrail = false;
		this.hookLeadsHost = false;
		if (entity != null) {
			this.field_70180_af.func_187227_b(DATA_TRAP_POS, Optional.empty());
			embedIn(entity, false);
			this.field_70180_af.func_187227_b(DATA_TRAP_ARMED, true);
		} else if (block != null) {
			setHookedEntity(null);
			Vector3d center = Vector3d.func_237489_a_(block);
			func_70107_b(center.field_72450_a, center.field_72448_b, center.field_72449_c);
			setEmbedded(true);
			this.field_70180_af.func_187227_b(DATA_TRAP_POS, Optional.of(block));
			this.field_70180_af.func_187227_b(DATA_TRAP_ARMED, true);
		}
	}

	/**
	 * Resets the same state as plantTrap and also forgets the blocks the line has touched. A
	 * missing, dead or empty item leaves the trap unarmed.
	 */
	public void plantTrapOnItem(@Nullable ItemEntity item) {
		this.remainingPhaseTicks = 0;
		this.castPhasing = false;
		setRetracting(false);
		func_213317_d(Vector3d.field_186680_a);
		this.pathPoints.clear();
		this.lastRodSample = null;
		this.skipHookTrail = false;
		this.hookLeadsHost = false;
		this.lineInteractedBlocks.clear();
		if (item == null || !item.func_70089_S() || item.func_92059_d().func_190926_b()) {
			return;
		}
		this.field_70180_af.func_187227_b(DATA_TRAP_POS, Optional.empty());
		embedIn(item, false);
		item.func_174867_a(32767);
		item.func_189654_d(true);
		this.field_70180_af.func_187227_b(DATA_TRAP_ARMED, true);
	}

	/**
	 * The trap is disarmed before embedding, so the new host is not treated as a trap carrier.
	 * Returns true only when the triggerer actually became the host; the owner and the owner's
	 * stand never qualify.
	 */
	public boolean triggerTrap(Entity triggerer) {
		if (!isTrapArmed() || !(triggerer instanceof LivingEntity) || !triggerer.func_70089_S()) {
			return false;
		}
		Entity owner = func_234616_v_();
		if (triggerer == owner) {
			return false;
		}
		if (triggerer instanceof StandEntity && owner instanceof LivingEntity && owner.equals(((StandEntity) triggerer).getUser())) {
			return false;
		}
		disarmTrap();
		embedIn(triggerer);
		if (getHookedEntity() == triggerer) {
			func_184185_a(SoundEvents.field_193780_J, 1.0f, 0.7f);
			return true;
		}
		return false;
	}

	public void disarmTrap() {
		this.field_70180_af.func_187227_b(DATA_TRAP_ARMED, false);
		this.field_70180_af.func_187227_b(DATA_TRAP_POS, Optional.empty());
	}

	/**
	 * An owner beyond the maximum length from the trap is moved back onto that radius and given
	 * 0.28 of velocity toward the anchor. For example, a maximum of 10 and a distance of 13 moves
	 * the owner 3 toward it.
	 */
	private void leashOwnerToTrap(@Nullable Entity owner) {
		if (!(owner instanceof LivingEntity) || !isTrapArmed()) {
			return;
		}
		LivingEntity user = (LivingEntity) owner;
		Vector3d anchor = getTrapAnchor();
		double max = getMaxLineLength();
		Vector3d from = user.func_213303_ch();
		double dist = from.func_72438_d(anchor);
		if (dist <= max) {
			return;
		}
		Vector3d dir = anchor.func_178788_d(from);
		if (dir.func_189985_c() < 1.0e-8) {
			return;
		}
		dir = dir.func_72432_b();
		double extra = dist - max;
		user.func_70107_b(from.field_72450_a + dir.field_72450_a * extra, from.field_72448_b + dir.field_72448_b * extra,
				from.field_72449_c + dir.field_72449_c * extra);
		user.func_213317_d(user.func_213322_ci().func_178787_e(dir.func_186678_a(0.28)));
		user.field_70133_I = true;
		user.field_70143_R = 0.0f;
	}

	/**
	 * The trap block's center, else the host's mid-height, else the hook's own position.
	 */
	private Vector3d getTrapAnchor() {
		Optional<BlockPos> trap = getTrapBlockPos();
		if (trap.isPresent()) {
			return Vector3d.func_237489_a_(trap.get());
		}
		Entity hooked = getHookedEntity();
		if (hooked != null) {
			return hooked.func_213303_ch().func_72441_c(0.0, hooked.func_213302_cg() * 0.5, 0.0);
		}
		return func_213303_ch();
	}

	public boolean isEmbedded() {
		return this.field_70180_af.func_187225_a(DATA_EMBEDDED);
	}

	public void setEmbedded(boolean embedded) {
		this.field_70180_af.func_187227_b(DATA_EMBEDDED, embedded);
	}

	public boolean isSnagged() {
		return this.field_70180_af.func_187225_a(DATA_SNAGGED);
	}

	public void setSnagged(boolean snagged) {
		this.field_70180_af.func_187227_b(DATA_SNAGGED, snagged);
	}

	public float getMaxLineLength() {
		return this.field_70180_af.func_187225_a(DATA_MAX_LENGTH);
	}

	/**
	 * While retracting, shows the length still out: the path length in path mode with waypoints,
	 * otherwise the straight span to the rod tip. Never below BeachBoyLine.MIN_LENGTH.
	 */
	public float getVisualReelLength() {
		if (!isRetracting()) {
			return getMaxLineLength();
		}
		double remaining;
		if (isPathLineEnabled() && !this.pathPoints.isEmpty()) {
			remaining = currentPathLength();
		} else {
			Entity owner = func_234616_v_();
			remaining = owner != null ? getLineStart(1.0f).func_72438_d(func_213303_ch()) : getMaxLineLength();
		}
		return Math.max(BeachBoyLine.MIN_LENGTH, (float) remaining);
	}

	/**
	 * The clamp uses the owner's stand when there is one, and a null stand otherwise.
	 */
	public void setMaxLineLength(float length) {
		BeachBoyStandEntity stand = null;
		Entity owner = func_234616_v_();
		if (owner instanceof LivingEntity) {
			stand = BeachBoyStandUtil.getStand((LivingEntity) owner);
		}
		this.field_70180_af.func_187227_b(DATA_MAX_LENGTH, BeachBoyLine.clampLength(length, stand));
	}

	public boolean isPathLineEnabled() {
		return this.field_70180_af.func_187225_a(DATA_BLOCK_COLLISION);
	}

	public boolean hasLineBlockCollision() {
		return isPathLineEnabled();
	}

	/**
	 * Turning path mode off discards the trail and the owner sample; turning it on starts from an
	 * empty trail.
	 */
	public void setLineBlockCollision(boolean collide) {
		boolean wasPath = isPathLineEnabled();
		this.field_70180_af.func_187227_b(DATA_BLOCK_COLLISION, collide);
		if (wasPath && !collide) {
			this.pathPoints.clear();
			this.lastRodSample = null;
			this.skipHookTrail = false;
		}
	}

	public boolean isRetracting() {
		return this.field_70180_af.func_187225_a(DATA_RETRACTING);
	}

	public void setRetracting(boolean retracting) {
		this.field_70180_af.func_187227_b(DATA_RETRACTING, retracting);
	}

	public boolean isLineThornsEnabled() {
		return this.field_70180_af.func_187225_a(DATA_THORNS);
	}

	public void setLineThornsEnabled(boolean enabled) {
		this.field_70180_af.func_187227_b(DATA_THORNS, enabled);
	}

	public float getLineThornsMultiplier() {
		return this.field_70180_af.func_187225_a(DATA_THORNS_MULTIPLIER);
	}

	public void setLineThornsMultiplier(float multiplier) {
		this.field_70180_af.func_187227_b(DATA_THORNS_MULTIPLIER, Math.max(0.0f, multiplier));
	}

	public float getLineThickness() {
		return this.field_70180_af.func_187225_a(DATA_THICKNESS);
	}

	public void setLineThickness(float thickness) {
		this.field_70180_af.func_187227_b(DATA_THICKNESS, Math.max(0.02f, thickness));
	}

	public float func_70111_Y() {
		return 0.45f;
	}

	/**
	 * Returns false while a trap is armed.
	 */
	public boolean func_70067_L() {
		return !isTrapArmed();
	}

	/**
	 * Only an attack that BeachBoyLine.tryReflectAttack reflects counts as handled; every other
	 * attack returns false.
	 */
	public boolean func_70097_a(DamageSource source, float amount) {
		if (func_180431_b(source)) {
			return false;
		}
		if (BeachBoyLine.tryReflectAttack(this, source, amount)) {
			func_70018_K();
			return true;
		}
		return false;
	}

	protected boolean func_230298_a_(Entity entity) {
		Entity owner = func_234616_v_();
		return entity != owner && super.func_230298_a_(entity);
	}

	/**
	 * HookedId is a raw entity id, valid only while that entity keeps the same id in the loaded
	 * world. Trap coordinates are written only for block traps.
	 */
	protected void func_213281_b(CompoundNBT nbt) {
		super.func_213281_b(nbt);
		nbt.func_74776_a("MaxLength", getMaxLineLength());
		nbt.func_74757_a("BlockCollision", hasLineBlockCollision());
		nbt.func_74757_a("Thorns", isLineThornsEnabled());
		nbt.func_74776_a("ThornsMul", getLineThornsMultiplier());
		nbt.func_74776_a("Thickness", getLineThickness());
		nbt.func_74768_a("HookedId", this.field_70180_af.func_187225_a(DATA_HOOKED_ID));
		nbt.func_74757_a("Remote", isRemoteControlled());
		nbt.func_74757_a("Embedded", isEmbedded());
		nbt.func_74757_a("Snagged", isSnagged());
		nbt.func_74768_a("PhaseTicks", this.remainingPhaseTicks);
		nbt.func_74768_a("MaxBuried", this.maxBuriedTicks);
		nbt.func_74757_a("Retracting", isRetracting());
		nbt.func_74757_a("TrapArmed", isTrapArmed());
		if (!this.carriedItem.func_190926_b()) {
			nbt.func_218657_a("CarriedItem", this.carriedItem.func_77955_b(new CompoundNBT()));
		}
		ListNBT lootNbt = new ListNBT();
		for (ItemStack stack : this.deathLoot) {
			if (!stack.func_190926_b()) {
				lootNbt.add(stack.func_77955_b(new CompoundNBT()));
			}
		}
		nbt.func_218657_a("DeathLoot", lootNbt);
		Optional<BlockPos> trap = getTrapBlockPos();
		if (trap.isPresent()) {
			nbt.func_74768_a("TrapX", trap.get().func_177958_n());
			nbt.func_74768_a("TrapY", trap.get().func_177956_o());
			nbt.func_74768_a("TrapZ", trap.get().func_177952_p());
		}
		ListNBT pathNbt = new ListNBT();
		for (Vector3d point : this.pathPoints) {
			CompoundNBT pointNbt = new CompoundNBT();
			pointNbt.func_74780_a("X", point.field_72450_a);
			pointNbt.func_74780_a("Y", point.field_72448_b);
			pointNbt.func_74780_a("Z", point.field_72449_c);
			pathNbt.add(pointNbt);
		}
		nbt.func_218657_a("PathPoints", pathNbt);
	}

	/**
	 * Path mode is restored before the waypoints are read, so turning it off does not erase them.
	 * Thorns default to on when missing. A saved block trap is re-planted through plantTrap, which
	 * clears the waypoints just read and stops retracting; a saved entity trap only sets the armed
	 * flag.
	 */
	protected void func_70037_a(CompoundNBT nbt) {
		super.func_70037_a(nbt);
		if (nbt.func_74764_b("MaxLength")) {
			setMaxLineLength(nbt.func_74760_g("MaxLength"));
		}
		setLineBlockCollision(nbt.func_74767_n("BlockCollision"));
		setLineThornsEnabled(!nbt.func_74764_b("Thorns") || nbt.func_74767_n("Thorns"));
		if (nbt.func_74764_b("ThornsMul")) {
			setLineThornsMultiplier(nbt.func_74760_g("ThornsMul"));
		}
		if (nbt.func_74764_b("Thickness")) {
			setLineThickness(nbt.func_74760_g("Thickness"));
		}
		if (nbt.func_74764_b("HookedId")) {
			this.field_70180_af.func_187227_b(DATA_HOOKED_ID, nbt.func_74762_e("HookedId"));
		}
		setRemoteControlled(nbt.func_74767_n("Remote"));
		setEmbedded(nbt.func_74767_n("Embedded"));
		setSnagged(nbt.func_74767_n("Snagged"));
		if (nbt.func_74764_b("PhaseTicks")) {
			this.remainingPhaseTicks = nbt.func_74762_e("PhaseTicks");
			this.castPhasing = this.remainingPhaseTicks > 0;
		}
		if (nbt.func_74764_b("MaxBuried")) {
			this.maxBuriedTicks = Math.max(1, nbt.func_74762_e("MaxBuried"));
		}
		this.pathPoints.clear();
		ListNBT pathNbt = nbt.func_150295_c("PathPoints", 10);
		for (int i = 0; i < pathNbt.size(); i++) {
			CompoundNBT pointNbt = pathNbt.func_150305_b(i);
			this.pathPoints.add(new Vector3d(pointNbt.func_74769_h("X"), pointNbt.func_74769_h("Y"), pointNbt.func_74769_h("Z")));
		}
		setRetracting(nbt.func_74767_n("Retracting"));
		if (nbt.func_74767_n("TrapArmed")) {
			if (nbt.func_74764_b("TrapX")) {
				plantTrap(null, new BlockPos(nbt.func_74762_e("TrapX"), nbt.func_74762_e("TrapY"), nbt.func_74762_e("TrapZ")));
			} else {
				this.field_70180_af.func_187227_b(DATA_TRAP_ARMED, true);
			}
		}
		this.carriedItem = nbt.func_74764_b("CarriedItem") ? ItemStack.func_199557_a(nbt.func_74775_l("CarriedItem")) : ItemStack.field_190927_a;
		this.deathLoot.clear();
		ListNBT lootNbt = nbt.func_150295_c("DeathLoot", 10);
		for (int i = 0; i < lootNbt.size(); i++) {
			ItemStack stack = ItemStack.func_199557_a(lootNbt.func_150305_b(i));
			if (!stack.func_190926_b()) {
				this.deathLoot.add(stack);
			}
		}
	}

	/**
	 * The field_70128_L check makes loot drop only on the first removal, at the hook's position.
	 */
	public void func_70106_y() {
		if (!this.field_70170_p.field_72995_K && !this.field_70128_L) {
			dropLootAt(func_213303_ch());
		}
		super.func_70106_y();
	}

	/**
	 * Writes the owner id as an int, then the phasing ticks, the burial limit and the waypoint
	 * count with func_150787_b, then three doubles per waypoint. readSpawnData must read them in
	 * exactly this order.
	 */
	public void writeSpawnData(PacketBuffer buffer) {
		Entity owner = func_234616_v_();
		buffer.writeInt(owner == null ? -1 : owner.func_145782_y());
		buffer.func_150787_b(this.remainingPhaseTicks);
		buffer.func_150787_b(this.maxBuriedTicks);
		buffer.func_150787_b(this.pathPoints.size());
		for (Vector3d point : this.pathPoints) {
			buffer.writeDouble(point.field_72450_a);
			buffer.writeDouble(point.field_72448_b);
			buffer.writeDouble(point.field_72449_c);
		}
	}

	/**
	 * If the owner is not present on the receiving side yet, its id is still stored so
	 * func_234616_v_ can find it later. The burial limit is raised to at least 1 and phasing
	 * resumes if ticks remain.
	 */
	public void readSpawnData(PacketBuffer buffer) {
		int id = buffer.readInt();
		if (id >= 0) {
			Entity entity = this.field_70170_p.func_73045_a(id);
			if (entity != null) {
				func_212361_a(entity);
			} else {
				this.field_70180_af.func_187227_b(DATA_OWNER_ID, id);
			}
		}
		this.remainingPhaseTicks = buffer.func_150792_a();
		this.maxBuriedTicks = Math.max(1, buffer.func_150792_a());
		this.castPhasing = this.remainingPhaseTicks > 0;
		this.pathPoints.clear();
		int count = buffer.func_150792_a();
		for (int i = 0; i < count; i++) {
			this.pathPoints.add(new Vector3d(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));
		}
	}

	/**
	 * NetworkHooks builds the spawn packet so that the extra spawn data above is sent with it.
	 */
	public IPacket<?> func_213297_N() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
