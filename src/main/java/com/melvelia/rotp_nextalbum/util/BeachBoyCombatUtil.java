/*
 * Server-side combat helpers for a hook-and-line stand: picking what the user aims at, the whip
 * swing, the rip on a hooked host, planting traps and firing them. Aiming and range checks start
 * from getSkillLookSource, which is the stand while it is manually controlled and the user
 * otherwise. A whip has two parts: performWhip hits enemies inside an arc once, and
 * tickWhippedHost, called each tick, drags a hooked host along the path from buildWhipArc until it
 * collides. All damage goes through hurtStand, which picks a stand, power or plain indirect damage
 * source. No state is kept here, and most entry points return early on the client.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandEntityHeavyAttack;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.init.ModStatusEffects;
import com.github.standobyte.jojo.network.PacketManager;
import com.github.standobyte.jojo.network.packets.fromserver.BloodParticlesPacket;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.mc.MCUtil;
import com.github.standobyte.jojo.util.mc.damage.DamageUtil;
import com.github.standobyte.jojo.util.mc.damage.IndirectStandEntityDamageSource;
import com.github.standobyte.jojo.util.mc.damage.KnockbackCollisionImpact;
import com.github.standobyte.jojo.util.mod.JojoModUtil;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.init.InitEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.item.ArmorStandEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.IndirectEntityDamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class BeachBoyCombatUtil {
    /**
     * Length of a whip swing in ticks; tickWhippedHost turns the stand's remaining whip ticks into
     * progress as 1 - ticks/18, so 18 ticks left gives 0 and 0 left gives 1.
     */
    public static final int WHIP_ANIM_TICKS = 18;
    // Fraction of the whip animation spent swinging out; the rest retracts the line.
    public static final float WHIP_OUT_RATIO = 0.62f;
    /**
     * Reach of a horizontal whip; it limits both the hit test in isInWhipArc and the full line
     * length in buildWhipArc.
     */
    public static final double WHIP_RANGE = 8.5;
    public static final double WHIP_SLASH_RANGE = 11;
    public static final double TRAP_PLACE_RANGE = 6;
    /**
     * Squared so it can be compared with squared distances without a square root.
     */
    public static final double TRAP_PLACE_RANGE_SQ = TRAP_PLACE_RANGE * TRAP_PLACE_RANGE;
    // 10s bleed.
    public static final int BLEED_TICKS = 200;
    public static final int RIP_DAMAGE = 10;

    /**
     * Fixed damage of the heart variant of performRip, used in place of ripDamage.
     */
    public static final int HEART_CRUSH_DAMAGE = 18;
    public static final int HEART_CRUSH_HOLD_TICKS = 100;
    /**
     * Duration of the effect a plain rip applies; COLLAPSE_TICKS is the duration of the collapse
     * effect after a heart rip.
     */
    public static final int RIP_SLOW_TICKS = 80;
    public static final int COLLAPSE_TICKS = 160;

    private BeachBoyCombatUtil() {}

    public static double whipRange(boolean slash) {
        return slash ? WHIP_SLASH_RANGE : WHIP_RANGE;
    }

    /**
     * Returns the stand only when it exists and is manually controlled, so rays and range checks
     * follow whatever body the player is steering; it is null only when user is null.
     */
    @Nullable
    public static LivingEntity getSkillLookSource(LivingEntity user) {
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(user);
        return stand != null && stand.isManuallyControlled() ? stand : user;
    }

    /**
     * Without an explicit range, the look ray reaches as far as the current line can.
     */
    public static ActionTarget resolveLookTarget(LivingEntity user, IStandPower power) {
        return resolveLookTarget(user, power, getMaxLineLength(user));
    }

    /**
     * A dropped item wins over the normal target when it is at least as close, so a trap can be
     * planted on an item lying on a block. If the ray found nothing, any looked-at item is taken.
     */
    public static ActionTarget resolveTrapTarget(LivingEntity user, IStandPower power) {
        ActionTarget baseTarget = resolveLookTarget(user, power, TRAP_PLACE_RANGE);
        ItemEntity item = findLookedAtItem(getSkillLookSource(user), TRAP_PLACE_RANGE);
        if (item == null) {
            return baseTarget;
        }

        Vector3d lookOrigin = getSkillLookSource(user).func_174824_e(1);
        double itemDistanceSq = lookOrigin.func_72436_e(item.func_213303_ch());
        if (baseTarget.getType() == ActionTarget.TargetType.EMPTY) {
            return new ActionTarget(item);
        }

        // Distance reference of the normal target: the entity position, the block centre, or the
        // look origin for any other kind of hit.
        Vector3d normalTarget = baseTarget.getType() == ActionTarget.TargetType.ENTITY && baseTarget.getEntity() != null
                ? baseTarget.getEntity().func_213303_ch()
                : baseTarget.getType() == ActionTarget.TargetType.BLOCK && baseTarget.getBlockPos() != null
                        ? Vector3d.func_237489_a_(baseTarget.getBlockPos())
                        : lookOrigin;
        // The 0.05 slack in squared distance lets an item resting on the targeted block win a near
        // tie. Example: item 3 blocks away (9) against block centre 4 away (16) picks the item.
        if (itemDistanceSq <= lookOrigin.func_72436_e(normalTarget) + 0.05) {
            return new ActionTarget(item);
        }
        return baseTarget;
    }

    /**
     * Casts a block ray up to range, then searches dropped items along it and returns the one
     * whose slightly inflated box the ray meets first, but not beyond the first block hit. Returns
     * null when there is no looker, no world or no such item.
     */
    public static ItemEntity findLookedAtItem(LivingEntity looker, double range) {
        if (looker == null || looker.field_70170_p == null) return null;
        Vector3d eyePos = looker.func_174824_e(1);
        Vector3d look = looker.func_70676_i(1);
        Vector3d endPos = eyePos.func_178787_e(look.func_186678_a(range));
        BlockRayTraceResult blockHit = looker.field_70170_p.func_217299_a(new RayTraceContext(eyePos, endPos,
                RayTraceContext.BlockMode.OUTLINE, RayTraceContext.FluidMode.NONE, looker));
        // Items behind the first solid block are out of reach; with no block hit the full ray
        // length is the limit.
        double maxDistanceSqr = blockHit.func_216346_c() == RayTraceResult.Type.BLOCK
                ? eyePos.func_72436_e(blockHit.func_216347_e())
                : eyePos.func_72436_e(endPos);
        // Broad search box around the whole ray; the exact test is the per-item box clip below.
        AxisAlignedBB searchBox = new AxisAlignedBB(eyePos, endPos).func_186662_g(0.85);
        ItemEntity bestTarget = null;
        double bestDistanceSqr = maxDistanceSqr;
        for (ItemEntity itemEntity : looker.field_70170_p.func_175647_a(ItemEntity.class, searchBox,
                item -> item != null && !item.field_70128_L && item.func_70089_S() && !item.func_92059_d().func_190926_b())) {
            // Growing each item's box by 0.35 makes small items easier to aim at.
            AxisAlignedBB itemBox = itemEntity.func_174813_aQ().func_186662_g(0.35);
            // If the ray segment does not cross the box but the eye is already inside it, the hit
            // is at the eye, distance 0.
            Vector3d hitPos = itemBox.func_216365_b(eyePos, endPos).orElseGet(
                    () -> itemBox.func_72318_a(eyePos) ? eyePos : null);
            if (hitPos == null) continue;
            double hitDistanceSqr = eyePos.func_72436_e(hitPos);
            // Using <= lets an item exactly at the block limit count, and among equal distances
            // the later one wins.
            if (hitDistanceSqr <= bestDistanceSqr) {
                bestTarget = itemEntity;
                bestDistanceSqr = hitDistanceSqr;
            }
        }
        return bestTarget;
    }

    /**
     * The ray reaches at least the normal pick range, even when a shorter range is asked for. It
     * skips the looker, the user, every hook entity and the user's own stand, so aiming through
     * them is possible. A null ray result becomes EMPTY.
     */
    public static ActionTarget resolveLookTarget(LivingEntity user, IStandPower power, double range) {
        LivingEntity source = getSkillLookSource(user);
        LivingEntity look = source != null ? source : user;
        RayTraceResult ray = JojoModUtil.rayTrace(look, Math.max(range, MCUtil.getPickRange(look)),
                entity -> entity != null && entity.func_70089_S()
                        && !entity.func_70028_i(look) && !entity.func_70028_i(user)
                        && !(entity instanceof BeachBoyHookEntity)
                        && !isOwnStand(entity, user),
                0.15);
        return ray == null ? ActionTarget.EMPTY : ActionTarget.fromRayTraceResult(ray);
    }

    /**
     * Priority: the length reported by an existing hook, then by the stand, then
     * BeachBoyLine.DEFAULT_LENGTH.
     */
    public static float getMaxLineLength(LivingEntity user) {
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        if (hook != null) return hook.getMaxLineLength();
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(user);
        return stand != null ? stand.getMaxLineLength() : BeachBoyLine.DEFAULT_LENGTH;
    }

    public static boolean isWithinLineRange(LivingEntity user, Vector3d point) {
        return isWithinRange(user, point, getMaxLineLength(user));
    }

    public static boolean isWithinTrapRange(LivingEntity user, Vector3d point) {
        return isWithinRange(user, point, TRAP_PLACE_RANGE);
    }

    /**
     * Compares squared distance from the look source, so with range 6 a point 6 blocks away (36)
     * is still inside.
     */
    public static boolean isWithinRange(LivingEntity user, Vector3d point, double range) {
        LivingEntity from = getSkillLookSource(user);
        if (from == null) from = user;
        return from.func_195048_a(point) <= range * range;
    }

    // ===== Whip =====

    public static boolean performWhip(World world, LivingEntity user, IStandPower power, boolean slash) {
        // Returns false on the client so damage, sound and particles happen once, on the server.
        if (world.field_72995_K || user == null) return false;
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(user);
        if (stand != null) stand.playWhip(slash);
        user.func_226292_a_(Hand.MAIN_HAND, true);
        // The sound plays lower-pitched for the vertical slash.
        world.func_184148_a(null, user.func_226277_ct_(), user.func_226278_cu_(), user.func_226281_cx_(),
                SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 1, slash ? 0.7f : 1.0f);

        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        // The hooked host is left out of the hit list; it is moved by tickWhippedHost instead of
        // being struck.
        LivingEntity grabbed = hookedLiving(hook);
        float damage = whipDamage(user, power, stand);
        Vector3d origin = user.func_174824_e(1);
        Vector3d look = user.func_70040_Z();
        double range = whipRange(slash);
        // The box is wider than the reach so targets near the edge are still passed to the exact
        // arc test.
        AxisAlignedBB box = user.func_174813_aQ().func_186662_g(range + 1.25);
        for (LivingEntity target : world.func_175647_a(LivingEntity.class, box,
                candidate -> isWhipEnemy(user, candidate) && candidate != grabbed)) {
            if (!isInWhipArc(origin, look, target, slash, range)) continue;
            // Every enemy in the arc takes the same damage and rolls strike effects separately.
            hurtStand(user, power, stand, target, damage, "beach_boy_whip", false);
            tryApplyStrikeEffects(user, target);
        }

        if (world instanceof ServerWorld) {
            // A single particle marks a point 55% of the reach along the look direction.
            Vector3d tip = origin.func_178787_e(look.func_186678_a(range * 0.55));
            ((ServerWorld) world).func_195598_a(ParticleTypes.field_197603_N,
                    tip.field_72450_a, tip.field_72448_b, tip.field_72449_c, 1, 0, 0, 0, 0);
        }
        // True means the swing ran, even if nothing was hit.
        return true;
    }

    /**
     * Moves a host hooked on the line along the current whip swing. Hitting a block or slamming
     * into the ground ends the swing with an impact.
     */
    public static void tickWhippedHost(BeachBoyStandEntity stand) {
        if (stand == null || stand.field_70170_p.field_72995_K) return;
        LivingEntity user = stand.getUser();
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        LivingEntity grabbed = hookedLiving(hook);
        // Stops when there is no user, no hook or no live hooked living entity.
        if (user == null || grabbed == null || !grabbed.func_70089_S()) return;

        int ticks = stand.getWhipTicks();
        // Example: 9 ticks left gives progress 0.5, still in the swing-out phase (below 0.62).
        float progress = 1 - MathHelper.func_76131_a(ticks / (float) WHIP_ANIM_TICKS, 0, 1);
        Vector3d origin = BeachBoyHookEntity.getRodTip(user, 1);
        Vector3d look = user.func_70040_Z();
        boolean slash = stand.isWhipVertical();
        // The path starts at the rod tip and uses the direction flags stored on the stand, so it
        // matches the stand's own animation.
        List<Vector3d> path = buildWhipArc(origin, look, slash, stand.isWhipLeftToRight(), stand.isWhipUpward(),
                progress, whipRange(slash));
        if (path.size() < 2) return;
        Vector3d tip = path.get(path.size() - 1);
        Vector3d prev = path.get(path.size() - 2);
        // The host's position is put 45% of its height below the line tip, so the tip sits around
        // its middle.
        Vector3d dest = tip.func_178786_a(0, grabbed.func_213302_cg() * 0.45, 0);
        Vector3d before = grabbed.func_213303_ch();
        Vector3d delta = dest.func_178788_d(before);
        // Moving with collisions lets the comparisons below tell whether the host was stopped.
        grabbed.func_213315_a(MoverType.SELF, delta);
        Vector3d after = grabbed.func_213303_ch();
        boolean hitWall = grabbed.field_70123_F;
        boolean hitVert = grabbed.field_70124_G;
        // Blocked means a move longer than 0.2 blocks (0.04 squared) covered under 60% of its
        // length (0.36 of the squared length). Example: 1 block asked, 0.5 moved gives 0.25 <
        // 0.36, so blocked.
        boolean blockedMove = delta.func_189985_c() > 0.04
                && after.func_72436_e(before) < delta.func_189985_c() * 0.36;
        // A slam needs a downward vertical swing that is actually moving down and has hit
        // something below or landed.
        boolean downwardSlam = slash && !stand.isWhipUpward() && delta.field_72448_b < -0.05
                && (hitVert || grabbed.func_233570_aj_());
        if (downwardSlam) {
            applyWhipBlockImpact(stand, grabbed, before, dest, delta);
            applyWhipSlamDamage(grabbed, delta);
            BeachBoyPathSwim.slam(grabbed, 40);
            stopWhipSwing(stand, grabbed);
        } else if (hitWall || (hitVert && Math.abs(delta.field_72448_b) > 0.05) || blockedMove) {
            applyWhipBlockImpact(stand, grabbed, before, dest, delta);
            stopWhipSwing(stand, grabbed);
        } else {
            // Free flight: what is left of the gap to dest plus 0.85 times the vector between the
            // last two arc points.
            Vector3d motion = dest.func_178788_d(after).func_178787_e(tip.func_178788_d(prev).func_186678_a(0.85));
            // While the line retracts, that motion is replaced by 1.35 times the last segment,
            // flinging the host instead of pulling it to the shrinking tip.
            if (progress >= WHIP_OUT_RATIO) {
                motion = tip.func_178788_d(prev).func_186678_a(1.35);
            }
            grabbed.func_213317_d(motion);
            // Flags the entity so the new motion reaches clients.
            grabbed.field_70133_I = true;
            grabbed.field_70160_al = true;
            // The swing itself must not build up fall damage.
            grabbed.field_70143_R = 0;
            // Keeps the hook attached to the moved host.
            if (hook != null) hook.snapToHost();
        }
    }

    /**
     * Speed is the larger of the vertical move and 45% of the whole move, times 2.4, clamped to
     * 1..6. Example: delta y of -1.5 gives speed 1.5 and 3.6 damage.
     */
    private static void applyWhipSlamDamage(LivingEntity grabbed, Vector3d delta) {
        float speed = (float) Math.max(Math.abs(delta.field_72448_b), delta.func_72433_c() * 0.45);
        float damage = MathHelper.func_76131_a(speed * 2.4f, 1, 6);
        grabbed.func_70097_a(DamageSource.field_76379_h, damage);
    }

    /**
     * The impact vector falls back from the actual move, to the planned move, to 0.35 along the
     * host's look, so it is never near zero. The explosion radius is the stand's heavy-attack
     * radius less 0.5, never below 0.
     */
    private static void applyWhipBlockImpact(BeachBoyStandEntity stand, LivingEntity grabbed, Vector3d before,
            Vector3d dest, Vector3d delta) {
        Vector3d kb = delta.func_189985_c() > 1.0E-8 ? delta : dest.func_178788_d(before);
        if (kb.func_189985_c() < 1.0E-8) {
            kb = grabbed.func_70040_Z().func_186678_a(0.35);
        }
        final Vector3d impact = kb;
        KnockbackCollisionImpact.getHandler(grabbed).ifPresent(cap ->
                cap.onPunchSetKnockbackImpact(impact, stand)
                        .withImpactExplosion(Math.max(StandEntityHeavyAttack.calcExplosionRadius(stand) - 0.5f, 0), null, 0));
        KnockbackCollisionImpact.getHandler(grabbed).ifPresent(cap ->
                cap.collideBreakBlocks(before, dest, grabbed.field_70170_p));
    }

    /**
     * Keeps only 15% of the host's velocity, ends the stand's whip and re-attaches the hook.
     */
    private static void stopWhipSwing(BeachBoyStandEntity stand, LivingEntity grabbed) {
        grabbed.func_213317_d(grabbed.func_213322_ci().func_186678_a(0.15));
        grabbed.field_70133_I = true;
        stand.stopWhip();
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(stand.getUser());
        if (hook != null) hook.snapToHost();
    }

    // ===== Rip on a hooked host =====

    public static boolean performRip(World world, LivingEntity user, IStandPower power, boolean heart) {
        if (world.field_72995_K || user == null) return false;
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        LivingEntity target = hookedLiving(hook);
        if (hook == null || target == null) return false;

        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(user);
        float amount = heart ? HEART_CRUSH_DAMAGE : ripDamage(power, stand);
        hurtStand(user, power, stand, target, amount, "beach_boy_rip", true);
        applyBleed(target);

        // One random horizontal angle drives both the knockback and the blood, which push the host
        // and spray toward (-sin, -cos), the same way.
        double yaw = user.func_70681_au().nextDouble() * Math.PI * 2.0;
        float knock = heart ? 1.05f : 0.85f;
        target.func_233627_a_(knock, Math.sin(yaw), Math.cos(yaw));
        Vector3d flyDir = new Vector3d(-Math.sin(yaw), heart ? 0.28 : 0.18, -Math.cos(yaw));
        // The heart variant sprays more particles, faster and slightly higher.
        spawnBloodSplash(target, flyDir, heart ? 22 : 14, heart ? 0.55f : 0.4f);

        if (heart) {
            target.func_195064_c(new EffectInstance(InitEffects.COLLAPSE.get(), COLLAPSE_TICKS, 0, false, true, true));
            world.func_184148_a(null, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(),
                    SoundEvents.field_187718_dS, SoundCategory.PLAYERS, 1f, 0.55f);
            // The hook is torn out of the host along the blood spray direction.
            hook.ejectFromHost(flyDir.func_72432_b().func_186678_a(1.35));
        } else {
            target.func_195064_c(new EffectInstance(Effects.field_76421_d, RIP_SLOW_TICKS, 1, false, false, true));
            world.func_184148_a(null, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(),
                    SoundEvents.field_187727_dV, SoundCategory.PLAYERS, 1f, 0.8f);
        }
        // Flags the entity so the knockback reaches clients.
        target.field_70133_I = true;
        return true;
    }

    // ===== Trap placement =====

    public static boolean performTrap(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        if (world.field_72995_K || user == null || target == null) return false;
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(user);
        if (stand != null && stand.isManuallyControlled()) {
            stand.setManualControl(false, false);
        }
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        if (hook == null) {
            hook = new BeachBoyHookEntity(world, user, 0);
            world.func_217376_c(hook);
        }
        if (target.getType() == ActionTarget.TargetType.ENTITY && target.getEntity() instanceof ItemEntity) {
            hook.plantTrapOnItem((ItemEntity) target.getEntity());
            return true;
        }
        if (target.getType() == ActionTarget.TargetType.ENTITY && target.getEntity() instanceof LivingEntity) {
            hook.plantTrap((LivingEntity) target.getEntity(), null);
            return true;
        }
        if (target.getType() == ActionTarget.TargetType.BLOCK && target.getBlockPos() != null) {
            BlockPos pos = target.getBlockPos();
            BlockState state = world.func_180495_p(pos);
            // Air blocks cannot hold a trap.
            if (state.func_196958_f()) return false;
            hook.plantTrap(null, pos);
            return true;
        }
        return false;
    }

    /**
     * Fires armed traps near the walker whose block is the one at its feet, the one below, or
     * overlaps its slightly grown box. Hooks owned by the walker are skipped, so a user does not
     * set off their own traps.
     */
    public static void tryTriggerWalk(LivingEntity walker) {
        if (walker == null || walker.field_70170_p.field_72995_K) return;
        BlockPos feet = walker.func_233580_cy_();
        BlockPos below = feet.func_177977_b();
        AxisAlignedBB box = walker.func_174813_aQ().func_186662_g(0.05);
        for (BeachBoyHookEntity hook : walker.field_70170_p.func_175647_a(BeachBoyHookEntity.class,
                walker.func_174813_aQ().func_186662_g(1.6),
                BeachBoyHookEntity::isTrapArmed)) {
            if (hook.func_234616_v_() == walker) continue;
            Optional<BlockPos> trap = hook.getTrapBlockPos();
            if (!trap.isPresent()) continue;
            BlockPos pos = trap.get();
            if (pos.equals(feet) || pos.equals(below)
                    || box.func_72326_a(new AxisAlignedBB(pos))) {
                hook.triggerTrap(walker);
            }
        }
    }

    /** Triggers armed traps planted on the given block. */
    public static boolean tryTriggerBlockTrap(Entity triggerer, BlockPos pos) {
        if (triggerer == null || triggerer.field_70170_p == null || triggerer.field_70170_p.field_72995_K || pos == null) {
            return false;
        }
        boolean triggered = false;
        for (BeachBoyHookEntity hook : triggerer.field_70170_p.func_175647_a(BeachBoyHookEntity.class,
                new AxisAlignedBB(pos).func_186662_g(1.25), BeachBoyHookEntity::isTrapArmed)) {
            if (hook.func_234616_v_() == triggerer) continue;
            Optional<BlockPos> trap = hook.getTrapBlockPos();
            if (trap.isPresent() && trap.get().equals(pos)) {
                triggered |= hook.triggerTrap(triggerer);
            }
        }
        return triggered;
    }

    /** Triggers armed traps planted on the host entity. */
    public static boolean tryTriggerEntityTrap(Entity host, @Nullable Entity triggerer) {
        if (host == null || triggerer == null || host.field_70170_p == null || host.field_70170_p.field_72995_K) {
            return false;
        }
        if (triggerer == host || triggerer == host.func_184187_bx()) return false;
        boolean triggered = false;
        for (BeachBoyHookEntity hook : host.field_70170_p.func_175647_a(BeachBoyHookEntity.class,
                host.func_174813_aQ().func_186662_g(2.0), BeachBoyHookEntity::isTrapArmed)) {
            if (hook.func_234616_v_() == triggerer) continue;
            if (hook.getHookedEntity() == host) {
                triggered |= hook.triggerTrap(triggerer);
            }
        }
        return triggered;
    }

    // ===== Arc path =====

    public static List<Vector3d> buildWhipArc(Vector3d origin, Vector3d look,
            boolean slash, boolean leftToRight, float progress, double range) {
        return buildWhipArc(origin, look, slash, leftToRight, false, progress, range);
    }

    /**
     * Returns 21 points from origin to the line tip for the given progress in 0..1. The frame is
     * the normalized look (fallback +Z) and right = look × up (fallback +X when looking straight
     * up or down). Horizontal swings rotate around up, vertical ones around right. Up to
     * WHIP_OUT_RATIO the angle sweeps with ease-out while the line grows; after it the angle holds
     * and the line shortens with ease-in.
     */
    public static List<Vector3d> buildWhipArc(Vector3d origin, Vector3d look,
            boolean slash, boolean leftToRight, boolean vertUpward, float progress, double range) {
        List<Vector3d> points = new ArrayList<>();
        Vector3d dir = look.func_189985_c() < 1.0E-8 ? new Vector3d(0, 0, 1) : look.func_72432_b();
        Vector3d up = new Vector3d(0, 1, 0);
        Vector3d right = dir.func_72431_c(up);
        right = right.func_189985_c() < 1.0E-8 ? new Vector3d(1, 0, 0) : right.func_72432_b();
        Vector3d axis = slash ? right : up;
        float clamped = MathHelper.func_76131_a(progress, 0, 1);
        float swingT;
        float extend;
        if (clamped < WHIP_OUT_RATIO) {
            swingT = easeOutCubic(clamped / WHIP_OUT_RATIO);
            extend = swingT;
        } else {
            swingT = 1;
            extend = 1 - easeInCubic((clamped - WHIP_OUT_RATIO) / (1 - WHIP_OUT_RATIO));
        }
        float startAngle;
        float endAngle;
        if (slash) {
            if (vertUpward) {
                startAngle = -52f;
                endAngle = 108f;
            } else {
                startAngle = 108f;
                endAngle = -52f;
            }
        } else {
            float sign = leftToRight ? 1f : -1f;
            startAngle = 82f * sign;
            endAngle = -82f * sign;
        }
        // Example, horizontal left-to-right at progress 0.31: 0.31/0.62 = 0.5, eased to 0.875,
        // angle = 82 + 0.875 × (-164) = -61.5 degrees, length 0.875 × range.
        float angle = MathHelper.func_219799_g(swingT, startAngle, endAngle);
        Vector3d lash = rotateAround(dir, axis, angle);
        // A direction 8 degrees further along the sweep; the sign follows whether the angle is
        // rising or falling, so swingVel points the way the line moves.
        Vector3d ahead = rotateAround(dir, axis, angle + (slash ? (vertUpward ? 8f : -8f) : (leftToRight ? -8f : 8f)));
        Vector3d swingVel = ahead.func_178788_d(lash);
        swingVel = swingVel.func_189985_c() > 1.0E-8 ? swingVel.func_72432_b() : Vector3d.field_186680_a;
        // Sideways lag of the line's middle, at most 0.62 blocks, cut to 28% during retraction.
        double trail = 0.62 * extend * (clamped < WHIP_OUT_RATIO ? 1.0 : 0.28);
        int segments = 20;
        // At least 2% of the reach, so the line never has zero length; with 8.5 that is 0.17
        // blocks.
        double length = range * Math.max(extend, 0.02);
        for (int i = 0; i <= segments; i++) {
            float t = i / (float) segments;
            Vector3d along = origin.func_178787_e(lash.func_186678_a(length * t));
            // sin(t·π) is 0 at both ends, so origin and tip stay on the straight line and the
            // middle trails the most.
            double lag = Math.sin(t * Math.PI) * trail;
            points.add(along.func_178788_d(swingVel.func_186678_a(lag)));
        }
        return points;
    }

    /**
     * Only a live living entity counts; dropped items or dead hosts give null.
     */
    @Nullable
    public static LivingEntity hookedLiving(@Nullable BeachBoyHookEntity hook) {
        if (hook == null) return null;
        Entity hooked = hook.getHookedEntity();
        return hooked instanceof LivingEntity && hooked.func_70089_S() ? (LivingEntity) hooked : null;
    }

    /**
     * Prefers the stand's own damage source, then a stand-power source, then a plain indirect one;
     * msgId is only used by the last two.
     */
    private static DamageSource standDamage(LivingEntity user, IStandPower power,
            @Nullable BeachBoyStandEntity stand, String msgId, boolean armorPiercing) {
        DamageSource source;
        if (stand != null) {
            source = stand.getDamageSource();
        } else if (power != null && power.hasPower()) {
            source = new IndirectStandEntityDamageSource(msgId, user, user, power);
        } else {
            source = new IndirectEntityDamageSource(msgId, user, user);
        }
        if (armorPiercing) source.func_76348_h();
        return source;
    }

    /**
     * With a stand, the stand's own hurt logic deals the damage; otherwise it is dealt through the
     * target's invulnerability ticks.
     */
    private static void hurtStand(LivingEntity user, IStandPower power, @Nullable BeachBoyStandEntity stand,
            LivingEntity target, float amount, String msgId, boolean armorPiercing) {
        DamageSource source = standDamage(user, power, stand, msgId, armorPiercing);
        if (stand != null) {
            stand.hurtTarget(target, source, amount);
        } else {
            DamageUtil.hurtThroughInvulTicks(target, source, amount);
        }
    }

    /**
     * 42% of attack, never below 2. Example: attack 10 gives 4.2, attack 4 gives 1.68, raised to
     * 2.
     */
    private static float ripDamage(IStandPower power, @Nullable BeachBoyStandEntity stand) {
        float attack = stand != null ? (float) stand.getAttackDamage() : TheGratefulDeadGrabUtil.getStandPowerStat(power);
        return Math.max(2f, attack * 0.42f);
    }

    /**
     * The full stand attack, or 65% of the power stat without a stand, never below 4. Example: a
     * stat of 10 gives 6.5.
     */
    private static float whipDamage(LivingEntity user, IStandPower power, @Nullable BeachBoyStandEntity stand) {
        if (stand != null) return (float) Math.max(4, stand.getAttackDamage());
        return Math.max(4f, TheGratefulDeadGrabUtil.getStandPowerStat(power) * 0.65f);
    }

    /**
     * Rejects non-living or dead entities, the user, armor stands, the user's own stand and
     * players the user may not harm, then defers to the user's own attack check.
     */
    private static boolean isWhipEnemy(LivingEntity user, Entity entity) {
        if (!(entity instanceof LivingEntity) || !entity.func_70089_S() || entity == user) return false;
        LivingEntity target = (LivingEntity) entity;
        if (target instanceof ArmorStandEntity) return false;
        if (isOwnStand(target, user)) return false;
        if (user instanceof PlayerEntity && target instanceof PlayerEntity
                && !((PlayerEntity) user).func_96122_a((PlayerEntity) target)) return false;
        return user.func_213336_c(target);
    }

    /**
     * Tests the target's box centre against origin: inside 0.001 squared or beyond range fails.
     * The horizontal swing allows 3.1 blocks of height difference and about 83 degrees either side
     * (dot > 0.12), and a target straight above or below passes.
     */
    private static boolean isInWhipArc(Vector3d origin, Vector3d look, LivingEntity target, boolean slash, double range) {
        Vector3d to = target.func_174813_aQ().func_189972_c().func_178788_d(origin);
        double distSq = to.func_189985_c();
        if (distSq < 1.0E-6 || distSq > range * range) return false;
        Vector3d lookH = new Vector3d(look.field_72450_a, 0, look.field_72449_c);
        lookH = lookH.func_189985_c() < 1.0E-8 ? new Vector3d(0, 0, 1) : lookH.func_72432_b();
        Vector3d toH = new Vector3d(to.field_72450_a, 0, to.field_72449_c);
        if (slash) {
            // Vertical swing: narrow horizontal cone (~44°), then a loose check against the full look direction.
            if (toH.func_189985_c() > 1.0E-8 && lookH.func_72430_b(toH.func_72432_b()) < 0.72) return false;
            return look.func_72432_b().func_72430_b(to.func_72432_b()) > -0.05;
        }
        if (Math.abs(to.field_72448_b) > 3.1) return false;
        if (toH.func_189985_c() < 1.0E-8) return true;
        return lookH.func_72430_b(toH.func_72432_b()) > 0.12;
    }

    // ===== Resolve auto =====

    public static void tryResolveAutoRip(LivingEntity user, LivingEntity target) {
        if (user == null || target == null || !hasResolve(user)) return;
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        performRip(user.field_70170_p, user, power, false);
    }

    /**
     * Bleed chance is 20%, or 45% with resolve. With resolve there is also a 35% chance of one of
     * four vanilla effects, picked uniformly, for 80 ticks.
     */
    public static void tryApplyStrikeEffects(LivingEntity user, LivingEntity target) {
        if (user == null || target == null || !target.func_70089_S()) return;
        boolean resolve = hasResolve(user);
        float bleedChance = resolve ? 0.45f : 0.2f;
        if (user.func_70681_au().nextFloat() < bleedChance) {
            applyBleed(target);
        }
        if (resolve && user.func_70681_au().nextFloat() < 0.35f) {
            Effect[] pool = new Effect[] {
                    Effects.field_76440_q, Effects.field_76421_d, Effects.field_76437_t, Effects.field_76419_f };
            Effect chosen = pool[user.func_70681_au().nextInt(pool.length)];
            target.func_195064_c(new EffectInstance(chosen, 80, 0, false, true, true));
        }
    }

    // ===== small helpers =====

    public static boolean hasResolve(@Nullable LivingEntity entity) {
        return entity != null && entity.func_70644_a(ModStatusEffects.RESOLVE.get());
    }

    /**
     * Reapplying gives the full duration at amplifier 0.
     */
    private static void applyBleed(LivingEntity target) {
        target.func_195064_c(new EffectInstance(ModStatusEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true, true));
    }

    /**
     * True only for a stand entity whose user equals this user.
     */
    private static boolean isOwnStand(Entity entity, LivingEntity user) {
        return entity instanceof StandEntity && user.equals(((StandEntity) entity).getUser());
    }

    /**
     * Blood starts at 55% of the host's height and aims 1.8 blocks along flyDir; the packet goes
     * to every client tracking the host and, for a player host, to that player.
     */
    private static void spawnBloodSplash(LivingEntity target, Vector3d flyDir, int count, float speed) {
        Vector3d source = target.func_213303_ch().func_72441_c(0, target.func_213302_cg() * 0.55, 0);
        Vector3d dest = source.func_178787_e(flyDir.func_72432_b().func_186678_a(1.8));
        PacketManager.sendToClientsTrackingAndSelf(
                new BloodParticlesPacket(source, dest, speed, count, target.func_145782_y()), target);
    }

    /**
     * 1 - (1 - t)³: fast start, slow end; t = 0.5 gives 0.875.
     */
    private static float easeOutCubic(float t) {
        float u = 1 - MathHelper.func_76131_a(t, 0, 1);
        return 1 - u * u * u;
    }

    /**
     * t³: slow start, fast end; t = 0.5 gives 0.125.
     */
    private static float easeInCubic(float t) {
        float c = MathHelper.func_76131_a(t, 0, 1);
        return c * c * c;
    }

    /**
     * Rotates vec around the normalized axis by the given degrees: v·cos + (k × v)·sin + k(k·v)(1
     * - cos). Example: (0,0,1) turned 90 degrees around up gives (1,0,0).
     */
    private static Vector3d rotateAround(Vector3d vec, Vector3d axis, float degrees) {
        Vector3d k = axis.func_72432_b();
        double rad = Math.toRadians(degrees);
        double c = Math.cos(rad);
        double s = Math.sin(rad);
        Vector3d cross = k.func_72431_c(vec);
        double dot = k.func_72430_b(vec);
        return vec.func_186678_a(c).func_178787_e(cross.func_186678_a(s))
                .func_178787_e(k.func_186678_a(dot * (1 - c)));
    }
}
