package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.non_stand.HamonAction;
import com.github.standobyte.jojo.entity.damaging.DamagingEntity;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.init.power.non_stand.ModPowers;
import com.github.standobyte.jojo.power.impl.nonstand.INonStandPower;
import com.github.standobyte.jojo.util.mc.damage.DamageUtil;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.mixin.DamagingEntityInvoker;
import com.melvelia.rotp_nextalbum.mixin.ProjectileEntityInvoker;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.DamagingProjectileEntity;
import net.minecraft.entity.projectile.FireballEntity;
import net.minecraft.entity.projectile.PotionEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.entity.projectile.WitherSkullEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IndirectEntityDamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeMod;

/**
 * Runtime view over the {@link BeachBoyHookEntity} that tethers an enemy and conducts hits that
 * strike the line onto the hooked entity.
 */
public final class BeachBoyLine {

    /** Shortest line length allowed. */
    public static final float MIN_LENGTH = 3.0F;
    /** Default line length. */
    public static final float DEFAULT_LENGTH = 16.0F;
    /** Length cap used when no stand is known. */
    public static final float ABSOLUTE_MAX_LENGTH = 256.0F;
    /** Line length adjustment per step. */
    public static final float LENGTH_STEP = 1.5F;
    /** Default line thickness. */
    public static final float DEFAULT_THICKNESS = 0.12F;
    /** Default thorns multiplier, neutral 1:1. */
    public static final float DEFAULT_THORNS_MULTIPLIER = 1.0F;

    /** Per-thread guard: set while a conducted hit is being applied, so re-entrant hooks ignore it. */
    private static final ThreadLocal<Boolean> CONDUCTING = ThreadLocal.withInitial(() -> Boolean.FALSE);
    /** The projectile currently being conducted onto the hooked entity; its removal is skipped meanwhile. */
    private static final ThreadLocal<Entity> PASSTHROUGH_PROJECTILE = new ThreadLocal<>();

    private final BeachBoyHookEntity hook;

    private BeachBoyLine(BeachBoyHookEntity hook) {
        this.hook = hook;
    }

    /** The stand's range limit, used to keep the configured length sane. */
    public static float standRangeCap(@Nullable BeachBoyStandEntity stand) {
        if (stand == null) {
            return ABSOLUTE_MAX_LENGTH;
        }
        // Never below 3 blocks, matching MIN_LENGTH so clamping always has a valid range.
        return (float) Math.max(MIN_LENGTH, stand.getMaxRange());
    }

    /** Clamps a configured length to the stand's allowed range. */
    public static float clampLength(float length, @Nullable BeachBoyStandEntity stand) {
        // The result is always at least MIN_LENGTH; with no stand the cap is 256.
        return MathHelper.func_76131_a(length, MIN_LENGTH, standRangeCap(stand));
    }

    public static Optional<BeachBoyLine> of(@Nullable BeachBoyHookEntity hook) {
        // Dead or missing hooks yield no line, so every instance starts with a live hook.
        return hook == null || !hook.func_70089_S() ? Optional.empty() : Optional.of(new BeachBoyLine(hook));
    }

    /** The line of the hook owned by {@code owner}, if there is one. */
    public static Optional<BeachBoyLine> ofOwner(LivingEntity owner) {
        return of(BeachBoyStandUtil.findHook(owner));
    }

    /** Every line in {@code box} whose hook is not an armed trap. */
    public static List<BeachBoyLine> allIn(World world, AxisAlignedBB box) {
        List<BeachBoyLine> lines = new ArrayList<>();
        if (world == null) {
            return lines;
        }
        // Only hooks that are alive are fetched; of() checks this again.
        for (BeachBoyHookEntity hook : world.func_175647_a(BeachBoyHookEntity.class, box, Entity::func_70089_S)) {
            if (hook.isTrapArmed()) {
                continue;
            }
            // Armed traps are skipped, so they neither conduct hits nor redirect attacks.
            of(hook).ifPresent(lines::add);
        }
        return lines;
    }

    public BeachBoyHookEntity getHook() {
        return hook;
    }

    @Nullable
    public Entity getOwner() {
        return hook.func_234616_v_();
    }

    public Vector3d getStart(float partialTicks) {
        return hook.getLineStart(partialTicks);
    }

    public Vector3d getEnd(float partialTicks) {
        List<Vector3d> anchors = hook.getLineAnchors(partialTicks);
        // Assumes the anchor list is never empty; the last anchor is the far end of the line.
        return anchors.get(anchors.size() - 1);
    }

    /** The route the line follows, used for collision tests. */
    public List<Vector3d> getPath(float partialTicks) {
        return BeachBoyLinePath.buildPath(hook.field_70170_p, hook.getLineAnchors(partialTicks),
                hook.getMaxLineLength(), hook.hasLineBlockCollision(), hook);
    }

    /** Current route length, measured along the polyline path. */
    public float getCurrentLength() {
        // Measured at partial tick 1.0, the current server-side positions.
        return (float) BeachBoyLinePath.polylineLength(getPath(1.0F));
    }

    public float getMaxLength() {
        return hook.getMaxLineLength();
    }

    public void setMaxLength(float length) {
        hook.setMaxLineLength(length);
    }

    public boolean hasBlockCollision() {
        return hook.hasLineBlockCollision();
    }

    public BeachBoyLine setBlockCollision(boolean collide) {
        hook.setLineBlockCollision(collide);
        return this;
    }

    public boolean isThornsEnabled() {
        return hook.isLineThornsEnabled();
    }

    public BeachBoyLine setThornsEnabled(boolean enabled) {
        hook.setLineThornsEnabled(enabled);
        return this;
    }

    public float getThornsMultiplier() {
        return hook.getLineThornsMultiplier();
    }

    public BeachBoyLine setThornsMultiplier(float multiplier) {
        hook.setLineThornsMultiplier(multiplier);
        return this;
    }

    public float getThickness() {
        return hook.getLineThickness();
    }

    /** Hit radius for combat tests. Rendering can stay thin while contact detection remains fair. */
    public float getCombatThickness() {
        // Example: the default 0.12 thickness gives 0.48, so the 0.55 floor applies; thicknesses
        // above 0.1375 scale by four.
        return Math.max(0.55F, getThickness() * 4.0F);
    }

    public BeachBoyLine setThickness(float thickness) {
        hook.setLineThickness(thickness);
        return this;
    }

    // -- Geometry ----------------------------------------------------------

    /** True when the segment {@code [start, end]} grazes the line. */
    public boolean intersectsRay(Vector3d start, Vector3d end) {
        return intersectsRay(start, end, 0.0D);
    }

    /** See {@link #intersectsRay(Vector3d, Vector3d, double, double)}; no extra contact padding. */
    public boolean intersectsRay(Vector3d start, Vector3d end, double minDistFromStart) {
        return intersectsRay(start, end, minDistFromStart, 0.0D);
    }

    /**
     * {@code true} when the segment {@code [start, end]} passes within {@link #getCombatThickness()}
     * plus {@code extraThickness} of the line's path. Contacts closer than {@code minDistFromStart}
     * to the line's start point are ignored.
     */
    public boolean intersectsRay(Vector3d start, Vector3d end, double minDistFromStart,
            double extraThickness) {
        double combatThickness = getCombatThickness() + extraThickness;
        double maxDistSqr = combatThickness * combatThickness;
        double minDistFromStartSqr = minDistFromStart * minDistFromStart;
        Vector3d userStart = getStart(1.0F);
        List<Vector3d> path = getPath(1.0F);

        // A path of fewer than two points has no segments and never intersects.
        for (int i = 1; i < path.size(); i++) {
            Vector3d a = path.get(i - 1);
            Vector3d b = path.get(i);
            if (distanceToSegmentSqr(start, end, a, b) > maxDistSqr) {
                continue;
            }
            Vector3d hit = closestPointOnSecondSegment(start, end, a, b);
            // The start-point exclusion is checked only when a positive distance is given, so a
            // zero keeps every contact.
            if (minDistFromStartSqr > 0.0D && hit.func_72436_e(userStart) < minDistFromStartSqr) {
                // Too close to the line's start point.
                continue;
            }
            return true;
        }
        return false;
    }

    /** {@code true} when {@code entity}'s bounding box is crossed by the line. */
    public boolean intersectsEntity(Entity entity) {
        if (entity == null) {
            return false;
        }
        // The box is grown by the combat radius on every side, so a segment passing nearby counts
        // without touching the entity.
        AxisAlignedBB box = entity.func_174813_aQ().func_186662_g(getCombatThickness());
        List<Vector3d> path = getPath(1.0F);
        for (int i = 1; i < path.size(); i++) {
            Vector3d start = path.get(i - 1);
            Vector3d end = path.get(i);
            if (box.func_216365_b(start, end).isPresent()
                    || box.func_72318_a(start)
                    || box.func_72318_a(end)) {
                return true;
            }
        }
        return false;
    }

    /** {@code true} when {@code entity} is the owner or counts as the same entity as the owner. */
    public boolean isOwnedBy(Entity entity) {
        Entity owner = getOwner();
        return owner != null && entity != null
                && (owner == entity || owner.func_70028_i(entity));
    }

    /** Recognizes attacks coming from the owner, the owner's stand, or a projectile shot by either. */
    public boolean isFromOwnerSide(Entity attacker) {
        if (attacker == null) {
            return false;
        }
        if (isOwnedBy(attacker)) {
            return true;
        }
        if (attacker instanceof StandEntity) {
            return isOwnedBy(((StandEntity) attacker).getUser());
        }
        if (attacker instanceof ProjectileEntity) {
            return isFromOwnerSide(((ProjectileEntity) attacker).func_234616_v_());
        }
        return false;
    }

    // -- Conduction --------------------------------------------------------

    /** True while a conducted hit is being applied — used to break the recursion chain. */
    public static boolean isConducting() {
        return Boolean.TRUE.equals(CONDUCTING.get());
    }

    /** True for the projectile currently being conducted, so its removal stands down. */
    public static boolean shouldSkipProjectileRemove(Entity entity) {
        return entity != null && entity == PASSTHROUGH_PROJECTILE.get();
    }

    /** The currently hooked living entity, if any. */
    @Nullable
    public LivingEntity getHookedLiving() {
        Entity hooked = hook.getHookedEntity();
        return hooked instanceof LivingEntity && hooked.func_70089_S() ? (LivingEntity) hooked : null;
    }

    /**
     * Proximity test for a projectile crossing the line: its movement over the last tick, then its
     * bounding box against the line.
     */
    public boolean crossesProjectilePath(ProjectileEntity projectile) {
        if (projectile == null) {
            return false;
        }

        Vector3d prev = new Vector3d(projectile.field_70169_q, projectile.field_70167_r, projectile.field_70166_s);
        Vector3d now = projectile.func_213303_ch();
        // Movement since the previous tick, with a small contact pad and no start-point exclusion.
        if (prev.func_72436_e(now) > 1.0E-8 && intersectsRay(prev, now, 0.0D, 0.15D)) {
            return true;
        }
        // Bounding-box fallback, also covering projectiles that did not move.
        return intersectsEntity(projectile);
    }

    /** Whether the projectile's path from its previous position to the impact point crosses the line. */
    public boolean crossesImpact(Entity projectile, RayTraceResult result) {
        if (projectile == null || result == null) {
            return false;
        }
        Vector3d prev = new Vector3d(projectile.field_70169_q, projectile.field_70167_r, projectile.field_70166_s);
        return intersectsRay(prev, result.func_216347_e(), 0.0D, 0.15D);
    }

    /**
     * How far the attacker's melee attack reaches. A stand uses {@link StandEntity#getAimDistance};
     * living entities use their reach attribute, or a fixed fallback.
     */
    public static double getMeleeReach(@Nullable Entity attacker) {
        if (attacker instanceof StandEntity) {
            StandEntity stand = (StandEntity) attacker;
            LivingEntity user = stand.getUser();
            // Aim distance is taken from the user when there is one, and is at least 1.
            return Math.max(1.0D, stand.getAimDistance(user != null ? user : stand));
        }
        if (attacker instanceof LivingEntity) {
            LivingEntity living = (LivingEntity) attacker;
            if (living.func_110148_a(ForgeMod.REACH_DISTANCE.get()) != null) {
                double blockReach = living.func_233637_b_(ForgeMod.REACH_DISTANCE.get());
                // Block reach minus 1.5, at least 3, plus a small pad.
                return Math.max(3.0D, blockReach - 1.5D) + 0.35D;
            }
            // Without the reach attribute, creative players get 5.35 and other living entities
            // 3.35.
            if (living instanceof PlayerEntity && ((PlayerEntity) living).field_71075_bZ.field_75098_d) {
                return 5.35D;
            }
            return 3.35D;
        }
        return 3.0D;
    }

    // -- Centralized melee striking decision --------------------------------

    /**
     * Decides whether a Stand punch lands on a thorns line. When it hits a thorns-enabled line, the
     * hit is re-aimed at the hooked entity. Returns the new target, or {@code null} to leave the
     * original target untouched.
     */
    @Nullable
    public static ActionTarget redirectStandPunch(StandEntity stand, ActionTarget current) {
        // Ignored while a conducted hit is in progress, so a redirect cannot start another
        // conduction.
        if (stand == null || stand.field_70170_p == null || isConducting()) {
            return null;
        }
        LivingEntity user = stand.getUser();
        double reach = stand.getAimDistance(user != null ? user : stand);

        BeachBoyLine line = findPunchLine(stand, user, reach, current);
        if (line == null || !line.isThornsEnabled()) {
            // No line, or thorns disabled: leave the original target untouched.
            return null;
        }

        LivingEntity hooked = line.getHookedLiving();
        // A hook targeted directly wins only if it holds a live entity; otherwise aim decides.
        if (hooked == null || hooked == stand || hooked == user) {
            // Never redirect onto the Stand itself or its user.
            return null;
        }
        return new ActionTarget(hooked);
    }

    /** Whether {@code target} is the hooked entity that {@code attacker}'s attack would be redirected to. */
    public static boolean isReachableHookedTarget(LivingEntity attacker, @Nullable Entity target) {
        if (attacker == null || !(target instanceof LivingEntity)) {
            return false;
        }
        ActionTarget redirected = redirectHamonAttack(attacker, target);
        return redirected != null && redirected.getEntity() == target;
    }

    /**
     * Redirects a living attacker's attack along a thorns line to the hooked entity. A different
     * living target already in reach keeps the attack; {@code null} means no redirect.
     */
    @Nullable
    public static ActionTarget redirectHamonAttack(LivingEntity attacker, @Nullable Entity currentTarget) {
        if (attacker == null || attacker.field_70170_p == null || isConducting()) {
            return null;
        }
        double reach = getMeleeReach(attacker);
        BeachBoyLine line = findHitByAim(attacker, reach);
        if (line == null || !line.isThornsEnabled()) {
            return null;
        }
        LivingEntity hooked = line.getHookedLiving();
        if (hooked == null || hooked == attacker) {
            // Nothing to chain from, or grazing yourself.
            return null;
        }
        // Aiming at the hooked entity itself through the line always confirms the redirect.
        if (currentTarget == hooked) {
            return new ActionTarget(hooked);
        }
        // Within reach plus half a block, a live target other than the attacker keeps the original
        // attack.
        if (currentTarget != null && currentTarget != attacker && currentTarget.func_70089_S()
                && attacker.func_70032_d(currentTarget) <= reach + 0.5D) {
            // Keep the target already chosen when it is within reach.
            return null;
        }
        return new ActionTarget(hooked);
    }

    /** Whether the entity has the Hamon power. */
    public static boolean hasHamonPower(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        return INonStandPower.getNonStandPowerOptional(entity)
                .map(power -> power.getTypeSpecificData(ModPowers.HAMON.get()).isPresent())
                .orElse(false);
    }

    /** Whether the entity is currently holding a Hamon action. */
    public static boolean isHoldingHamonAction(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        return INonStandPower.getNonStandPowerOptional(entity)
                .map(power -> power.getHeldAction() instanceof HamonAction)
                .orElse(false);
    }

    /**
     * The line the Stand's punch strikes. A hook entity as the current target takes precedence;
     * otherwise the aim decides.
     */
    @Nullable
    private static BeachBoyLine findPunchLine(StandEntity stand, @Nullable LivingEntity user,
            double reach, ActionTarget current) {
        if (current != null && current.getEntity() instanceof BeachBoyHookEntity) {
            BeachBoyLine fromHook = of((BeachBoyHookEntity) current.getEntity()).orElse(null);
            if (fromHook != null && fromHook.getHookedLiving() != null) {
                return fromHook;
            }
        }

        // Aim from the user for an autonomous Stand, from the Stand itself for a manually controlled one.
        Entity aimer = !stand.isManuallyControlled() && user != null ? user : stand;
        BeachBoyLine hit = findHitByAim(aimer, reach);
        if (hit == null && aimer != stand) {
            // Fall back to the Stand's own aim.
            hit = findHitByAim(stand, reach);
        }
        return hit;
    }

    /** The first line whose path the aim ray passes through, or {@code null}. */
    @Nullable
    public static BeachBoyLine findHitByAim(Entity aimer, double reach) {
        if (aimer == null || aimer.field_70170_p == null) {
            return null;
        }
        Vector3d start = aimer.func_174824_e(1.0F);
        // Reach is floored at 1 so the ray always has length.
        Vector3d end = start.func_178787_e(aimer.func_70040_Z().func_186678_a(Math.max(reach, 1.0D)));
        // Owner-side lines ignore contacts within 1.75 of their start, so the owner's swing near
        // its own end does not trigger.
        return findHitByRay(aimer.field_70170_p, start, end, aimer, 1.75D, 0.35D);
    }

    // -- Shared detection helpers (used by the mixins) ----------------------

    /**
     * The first thorns-enabled line with a hooked entity that {@code [start, end]} crosses, or
     * {@code null}. {@code minDistFromStart} applies only to lines on the attacker's own side;
     * {@code extraThickness} widens the contact test.
     */
    @Nullable
    public static BeachBoyLine findHitByRay(World world, Vector3d start, Vector3d end,
            @Nullable Entity attacker, double minDistFromStart, double extraThickness) {
        if (world == null || start == null || end == null) {
            return null;
        }
        // Grown by the longest a line can be, so a line that crosses the ray is considered wherever
        // its hook lies.
        AxisAlignedBB box = new AxisAlignedBB(start, end).func_186662_g(ABSOLUTE_MAX_LENGTH);
        for (BeachBoyLine line : allIn(world, box)) {
            if (!line.isThornsEnabled() || line.getHookedLiving() == null
                    || line.getHookedLiving() == attacker) {
                continue;
            }
            // Only the owner's side gets the start exclusion; anyone else's hit counts along the
            // whole line.
            double minDist = line.isFromOwnerSide(attacker) ? minDistFromStart : 0.0D;
            if (line.intersectsRay(start, end, minDist, extraThickness)) {
                return line;
            }
        }
        return null;
    }

    // -- Damage construction ------------------------------------------------

    /** Crush damage caused by the line. */
    public DamageSource createCrushDamage() {
        Entity owner = getOwner();
        // Falls back to the hook as the responsible entity when there is no owner; the crush
        // damage bypasses armor.
        return new IndirectEntityDamageSource("cramming", hook, owner != null ? owner : hook)
                .func_76348_h();
    }

    /** Thorns-style damage the line deals back onto an {@code attacker}. */
    public DamageSource createThornsDamage(LivingEntity attacker) {
        Entity owner = getOwner();
        DamageSource source = new IndirectEntityDamageSource("thorns", hook,
                owner != null ? owner : hook).func_180138_v();
        // Thorns damage is marked as thorns and bypasses armor only in player-versus-player.
        if (attacker instanceof PlayerEntity && owner instanceof PlayerEntity) {
            source.func_76348_h();
        }
        return source;
    }

    /** Conducts an attack without an explicit projectile. */
    public boolean tryReflectAttack(DamageSource source, float amount) {
        return tryConductAttack(source, amount, null);
    }

    /** Conducts an attack that struck the line onto the hooked entity. */
    public boolean tryConductAttack(DamageSource source, float amount, @Nullable Entity projectile) {
        // Bypass-armor sources are skipped, and so is any hit while another conduction is in
        // progress on this thread.
        if (!isThornsEnabled() || source == null || isConducting() || source.func_76363_c()) {
            return false;
        }
        LivingEntity hooked = getHookedLiving();
        if (hooked == null) {
            return false;
        }
        Entity attacker = source.func_76346_g();
        Entity direct = projectile != null ? projectile : source.func_76364_f();
        // Refuses hits from the hook, from the hooked entity or delivered by it, so the hooked
        // entity is never conducted back onto itself.
        if (attacker == hook || attacker == hooked || direct == hooked) {
            return false;
        }
        // Runs after every cheap rejection so a hit that would be refused anyway does not use up
        // this tick's single conduction.
        if (!hook.markConductedThisTick()) {
            return false;
        }

        LivingEntity sourceLiving = attacker instanceof LivingEntity ? (LivingEntity) attacker : null;
        // A projectile found only as the source's direct entity is promoted here so its fire and
        // effects are also carried over.
        if (projectile == null && direct instanceof ProjectileEntity) {
            projectile = direct;
        }
        // Set before damage is applied, because hurting the hooked entity can re-enter conduction
        // through the hooks that call this class; finally always resets it, even when the damage
        // throws.
        CONDUCTING.set(Boolean.TRUE);
        try {
            // The thorns multiplier scales the incoming amount; with the default 1.0 the hooked
            // entity takes exactly what struck the line, and with 2.0 a 6-point hit becomes 12.
            applyConductedHit(sourceLiving, hooked, source, amount * getThornsMultiplier(), projectile);
            return true;
        } finally {
            CONDUCTING.set(Boolean.FALSE);
        }
    }

    /** Re-attacks the hooked entity with the attacker's melee damage and, for players, the attack strength. */
    public boolean tryConductMelee(LivingEntity attacker) {
        if (!isThornsEnabled() || attacker == null || isConducting()) {
            return false;
        }
        LivingEntity hooked = getHookedLiving();
        if (hooked == null || hooked == attacker) {
            return false;
        }
        if (!hook.markConductedThisTick()) {
            return false;
        }

        CONDUCTING.set(Boolean.TRUE);
        try {
            // Attack damage attribute is read before the attack strength is reset below; for a
            // player it is scaled by the current cooldown strength, then resetCooldown is called
            // as with a normal swing.
            float amount = (float) attacker.func_233637_b_(Attributes.field_233823_f_);
            DamageSource source;
            if (attacker instanceof PlayerEntity) {
                PlayerEntity player = (PlayerEntity) attacker;
                amount *= player.func_184825_o(0.5F);
                source = DamageSource.func_76365_a(player);
                player.func_184821_cY();
            } else {
                source = DamageSource.func_76358_a(attacker);
            }
            // Floored at 0.1 so a zero-strength swing still registers a hit; the Hamon damage
            // below is floored at 1.0.
            applyConductedHit(attacker, hooked, source, Math.max(0.1F, amount * getThornsMultiplier()), null);
            // Hamon users not holding a Hamon action also conduct Hamon damage.
            if (hasHamonPower(attacker) && !isHoldingHamonAction(attacker)) {
                DamageUtil.dealHamonDamage(hooked, Math.max(1.0F, amount * getThornsMultiplier()),
                        attacker, null);
            }
            return true;
        } finally {
            CONDUCTING.set(Boolean.FALSE);
        }
    }

    /** Conducts a projectile onto the hooked entity, once per projectile. */
    public boolean tryConductProjectile(ProjectileEntity projectile) {
        return tryConductProjectile(projectile, null);
    }

    /** Conducts a projectile onto the hooked entity, once per projectile, using the impact if known. */
    public boolean tryConductProjectile(ProjectileEntity projectile, @Nullable RayTraceResult impact) {
        if (projectile == null || !projectile.func_70089_S() || projectile instanceof BeachBoyHookEntity) {
            return false;
        }
        if (!isThornsEnabled() || isConducting()) {
            return false;
        }
        LivingEntity hooked = getHookedLiving();
        if (hooked == null) {
            return false;
        }
        Entity shooter = projectile.func_234616_v_();
        if (shooter == hooked) {
            return false;
        }
        // Mark the projectile before applying it so the same projectile is never conducted twice.
        if (!hook.markProjectileConducted(projectile.func_145782_y())) {
            return false;
        }

        CONDUCTING.set(Boolean.TRUE);
        // Lets the removal hook spare this projectile while its own hit handler runs; both
        // thread-locals are cleared in finally even if the hit throws.
        PASSTHROUGH_PROJECTILE.set(projectile); // exempt from removal while being conducted
        try {
            applyProjectileHit(projectile, hooked, impact);
            return true;
        } finally {
            PASSTHROUGH_PROJECTILE.set(null);
            CONDUCTING.set(Boolean.FALSE);
        }
    }

    /** Applies the projectile's hit to the target, with damage estimated per projectile type. */
    private void applyProjectileHit(ProjectileEntity projectile, LivingEntity target,
            @Nullable RayTraceResult impact) {
        if (projectile instanceof DamagingEntity) {
            applyRotpProjectileHit((DamagingEntity) projectile, target, impact);
            return;
        }

        Entity shooter = projectile.func_234616_v_();
        DamageSource source;
        float damage;
        if (projectile instanceof AbstractArrowEntity) {
            AbstractArrowEntity arrow = (AbstractArrowEntity) projectile;
            source = DamageSource.func_76353_a(arrow, shooter);
            // Arrow damage is base damage times current speed, at least 1; for example base 2.0 at
            // speed 3.0 gives 6.
            damage = (float) Math.max(1.0D, arrow.func_70242_d()
                    * arrow.func_213322_ci().func_72433_c());
        } else if (projectile instanceof SmallFireballEntity) {
            source = DamageSource.func_233547_a_((SmallFireballEntity) projectile, shooter);
            damage = 5.0F;
        } else if (projectile instanceof FireballEntity) {
            source = DamageSource.func_233547_a_((FireballEntity) projectile, shooter);
            damage = 6.0F;
        } else if (projectile instanceof DamagingProjectileEntity) {
            source = DamageSource.func_76354_b(projectile,
                    shooter instanceof LivingEntity ? (LivingEntity) shooter : null);
            // Other damaging projectiles deal six times their speed, at least 4; speed 1.0 gives
            // 6.
            damage = (float) Math.max(4.0D, projectile.func_213322_ci().func_72433_c() * 6.0D);
        } else if (projectile instanceof PotionEntity) {
            source = DamageSource.func_76356_a(projectile, shooter);
            // Zero damage sends the potion down the extras-only branch below, so no hurt call is
            // made.
            damage = 0.0F; // a potion's impact is its effects
        } else {
            source = DamageSource.func_76356_a(projectile, shooter);
            // Remaining projectiles deal twice their speed, at least 1; speed 1.5 gives 3.
            damage = (float) Math.max(1.0D, projectile.func_213322_ci().func_72433_c() * 2.0D);
        }

        LivingEntity sourceLiving = shooter instanceof LivingEntity ? (LivingEntity) shooter : null;
        if (damage > 0.0F) {
            applyConductedHit(sourceLiving, target, source, damage * getThornsMultiplier(), projectile);
        } else {
            applyProjectileExtras(projectile, target);
        }
    }

    /** Invokes the RotP projectile's own entity-hit handler against the target. */
    private void applyRotpProjectileHit(DamagingEntity projectile, LivingEntity target,
            @Nullable RayTraceResult impact) {
        // Without an impact, the target's bounding-box centre stands in as the hit position.
        Vector3d hitPos = impact != null ? impact.func_216347_e() : target.func_174813_aQ().func_189972_c();
        EntityRayTraceResult fakeHit = new EntityRayTraceResult(target, hitPos);
        // The projectile's own onHitEntity runs through the mixin accessor; any Throwable switches
        // to the manual hurt and after-hit path.
        try {
            ((ProjectileEntityInvoker) projectile).rotpNextAlbum$onHitEntity(fakeHit);
        } catch (Throwable ignored) {
            // Fallback: hurt the target directly and run the after-hit handler.
            LivingEntity owner = projectile.getOwner();
            boolean hurt = ((DamagingEntityInvoker) projectile).rotpNextAlbum$hurtTarget(target, owner);
            // A burning RotP projectile sets the target alight for 5 seconds, matching
            // applyProjectileExtras.
            if (projectile.func_70027_ad()) {
                target.func_70015_d(5);
            }
            ((DamagingEntityInvoker) projectile).rotpNextAlbum$afterEntityHit(fakeHit, hurt);
        }
    }

    /**
     * Applies the conducted hit, then the projectile's extras or, for a melee hit, the attacker's
     * on-hit enchantment effects.
     */
    private void applyConductedHit(@Nullable LivingEntity attacker, LivingEntity target,
            DamageSource source, float amount, @Nullable Entity projectile) {
        target.func_70097_a(source, amount);
        if (projectile != null) {
            applyProjectileExtras(projectile, target);
            return;
        }
        if (attacker != null && attacker != target) {
            copyMeleeExtras(attacker, target);
        }
    }

    /** Fire aspect, knockback and on-hit enchantment effects of a melee attack. */
    private static void copyMeleeExtras(LivingEntity attacker, LivingEntity target) {
        int fire = EnchantmentHelper.func_90036_a(attacker);
        if (fire > 0) {
            target.func_70015_d(fire * 4);
        }
        int knockback = EnchantmentHelper.func_77501_a(attacker);
        // Sprinting adds one knockback level, as in a vanilla sprint hit.
        if (attacker.func_70051_ag()) {
            knockback++;
        }
        if (knockback > 0) {
            // Yaw in degrees becomes radians; knockback follows the attacker's facing with half
            // strength per level, like vanilla melee.
            float yaw = attacker.field_70177_z * ((float) Math.PI / 180.0F);
            target.func_233627_a_(knockback * 0.5F, MathHelper.func_76126_a(yaw),
                    -MathHelper.func_76134_b(yaw));
            Vector3d motion = attacker.func_213322_ci();
            // The attacker's horizontal motion is cut to 60 percent when knockback is dealt,
            // mirroring a vanilla knockback hit.
            attacker.func_213317_d(motion.func_216372_d(0.6D, 1.0D, 0.6D));
        }
        // Post-hurt and post-damage enchantment hooks run for both sides, so thorns on the
        // target's armor can still answer the attacker.
        EnchantmentHelper.func_151385_b(attacker, target);
        EnchantmentHelper.func_151384_a(target, attacker);
    }

    /** Fire, potion effects and on-hit enchantments carried by the projectile itself. */
    private static void applyProjectileExtras(Entity projectile, LivingEntity target) {
        if (projectile.func_70027_ad()) {
            target.func_70015_d(5);
        }
        // Effects are read from the projectile's saved NBT, so any entity storing potion data in
        // the standard format passes it on; each effect is copied before it is added.
        CompoundNBT tag = projectile.func_189511_e(new CompoundNBT());
        List<EffectInstance> effects = PotionUtils.func_185185_a(tag);
        for (EffectInstance effect : effects) {
            target.func_195064_c(new EffectInstance(effect));
        }
        if (projectile instanceof PotionEntity) {
            ItemStack potionItem = ((PotionEntity) projectile).func_184543_l();
            List<EffectInstance> potionEffects = PotionUtils.func_185189_a(potionItem);
            for (int i = 0; i < potionEffects.size(); i++) {
                target.func_195064_c(new EffectInstance(potionEffects.get(i)));
            }
        }
        // A wither skull carries no effect data, so its wither effect is applied here.
        if (projectile instanceof WitherSkullEntity) {
            target.func_195064_c(new EffectInstance(Effects.field_82731_v, 200, 1));
        }
        if (projectile instanceof AbstractArrowEntity) {
            AbstractArrowEntity arrow = (AbstractArrowEntity) projectile;
            // Without a living shooter the target is passed as both sides of the hook.
            EnchantmentHelper.func_151384_a(target,
                    arrow.func_234616_v_() instanceof LivingEntity ? (LivingEntity) arrow.func_234616_v_() : target);
        }
    }

    // -- Static shortcuts ---------------------------------------------------

    public static boolean tryReflectAttack(BeachBoyHookEntity hook, DamageSource source, float amount) {
        return of(hook).map(line -> line.tryReflectAttack(source, amount)).orElse(false);
    }

    public static boolean tryConductMelee(BeachBoyHookEntity hook, LivingEntity attacker) {
        return of(hook).map(line -> line.tryConductMelee(attacker)).orElse(false);
    }

    // -- Internal math ------------------------------------------------------

    /** Approximate squared distance between two 3D segments. */
    public static double distanceToSegmentSqr(Vector3d pointA, Vector3d pointB,
            Vector3d segStart, Vector3d segEnd) {
        // Point on the line segment nearest the ray, solved separately and paired with the clamped
        // ray point below; this pairing is what makes the distance approximate.
        Vector3d hit = closestPointOnSecondSegment(pointA, pointB, segStart, segEnd);
        Vector3d u = pointB.func_178788_d(pointA);
        Vector3d v = segEnd.func_178788_d(segStart);
        Vector3d w = pointA.func_178788_d(segStart);
        double uu = u.func_72430_b(u);
        double uv = u.func_72430_b(v);
        double vv = v.func_72430_b(v);
        double uw = u.func_72430_b(w);
        double vw = v.func_72430_b(w);
        double denom = uu * vv - uv * uv;
        double sc;
        double tc;
        // Parallel or degenerate segments make the 2x2 system singular; the ray parameter is
        // pinned to its start and the line parameter falls back to projecting that start onto the
        // line segment.
        if (denom <= 1.0E-8D) {
            sc = 0.0D;
            tc = vw / Math.max(vv, 1.0E-8D);
        } else {
            sc = (uv * vw - vv * uw) / denom;
            tc = (uu * vw - uv * uw) / denom;
        }
        // The segment parameter is clamped here while the line parameter from the same solve is
        // not recomputed, so the result is an approximation; for crossing segments it can exceed
        // the true minimum distance.
        sc = Math.max(0.0D, Math.min(1.0D, sc));
        Vector3d p = pointA.func_178787_e(u.func_186678_a(sc));
        return p.func_72436_e(hit);
    }

    private static Vector3d closestPointOnSecondSegment(Vector3d pointA, Vector3d pointB,
            Vector3d segStart, Vector3d segEnd) {
        Vector3d u = pointB.func_178788_d(pointA);
        Vector3d v = segEnd.func_178788_d(segStart);
        Vector3d w = pointA.func_178788_d(segStart);
        double uu = u.func_72430_b(u);
        double uv = u.func_72430_b(v);
        double vv = v.func_72430_b(v);
        double uw = u.func_72430_b(w);
        double vw = v.func_72430_b(w);
        double denom = uu * vv - uv * uv;
        double tc;
        // Same parallel fallback as the distance helper: project the ray start onto the second
        // segment, with vv floored so a zero-length segment does not divide by zero.
        if (denom <= 1.0E-8D) {
            tc = vw / Math.max(vv, 1.0E-8D);
        } else {
            tc = (uu * vw - uv * uw) / denom;
        }
        // Clamped so the returned point always lies on the second segment, between segStart and
        // segEnd inclusive.
        tc = Math.max(0.0D, Math.min(1.0D, tc));
        return segStart.func_178787_e(v.func_186678_a(tc));
    }
}
