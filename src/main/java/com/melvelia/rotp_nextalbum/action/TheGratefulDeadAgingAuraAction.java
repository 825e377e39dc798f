package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.NextAlbumConfig;
import com.melvelia.rotp_nextalbum.init.InitParticles;
import com.melvelia.rotp_nextalbum.util.AgingApplyMode;
import com.melvelia.rotp_nextalbum.util.AgingBlockTracker;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;
import com.melvelia.rotp_nextalbum.util.AgingSpeedUtil;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Toggle for The Grateful Dead's aging aura. While it is on, every ageable body within
 * AURA_RADIUS of the user (the user and its stand excepted) ages each tick, and the vegetation
 * around withers, under a drifting mist. The on/off state lives in the user's persistent NBT.
 */
public class TheGratefulDeadAgingAuraAction extends StandAction {
    public static final String NBT_AURA = "RotpNextAlbumAgingAura";
    public static final double AURA_RADIUS = 16.0D;
    /** Raw progress per tick at speed factor 1: a minute in the aura ages a body fully. */
    public static final float AURA_PROGRESS_PER_TICK = AgingEntityUtil.MAX_PROGRESS / 1200.0F;
    /**
     * At 20 ticks a second, 10 ticks gives the twice-a-second mist of tickAura.
     */
    public static final int MIST_INTERVAL_TICKS = 10;

    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(() ->
            new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_aging_aura.png"));

    public TheGratefulDeadAgingAuraAction(StandAction.Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return iconTexture.get();
    }

    /**
     * No target is needed: the toggle acts on the user only.
     */
    public TargetRequirement getTargetRequirement() {
        return TargetRequirement.NONE;
    }

    @Override
    protected ActionConditionResult checkTarget(ActionTarget target, LivingEntity user, IStandPower power) {
        return ActionConditionResult.POSITIVE;
    }

    @Override
    public void onClick(World world, LivingEntity user, IStandPower power) {
        super.onClick(world, user, power);
        // The client flips its own copy at click time so the highlight updates at once; the
        // server flips in perform, so each side flips exactly once per use.
        if (world.field_72995_K) {
            setAuraActive(user, !user.getPersistentData().func_74767_n(NBT_AURA));
        }
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        if (world.field_72995_K) {
            return;
        }
        setAuraActive(user, !user.getPersistentData().func_74767_n(NBT_AURA));
    }

    @Override
    public boolean greenSelection(IStandPower power, ActionConditionResult conditionCheck) {
        return isAuraActive(power);
    }

    /** On only while the flag is set and the user still has a stand; null-tolerant. */
    public static boolean isAuraActive(@Nullable IStandPower power) {
        if (power == null || !power.hasPower()) {
            return false;
        }
        LivingEntity user = power.getUser();
        return user != null && user.getPersistentData().func_74767_n(NBT_AURA);
    }

    /**
     * Turning the aura off removes the key instead of storing false; a missing boolean reads as
     * false, so both mean off.
     */
    public static void setAuraActive(LivingEntity user, boolean active) {
        if (user == null) {
            return;
        }
        if (active) {
            user.getPersistentData().func_74757_a(NBT_AURA, true);
        } else {
            user.getPersistentData().func_82580_o(NBT_AURA);
        }
    }

    /**
     * Server tick of the user's aura. Each body in range ages at the geometric mean of the user's
     * and its own speed factor, so the user's heat strengthens the aura and the body's own
     * cooling (ice) shields it.
     */
    public static void tickAura(LivingEntity user) {
        // Nothing happens for a null user or outside a server world.
        if (user == null || !(user.field_70170_p instanceof ServerWorld) || !user.func_70089_S()) {
            return;
        }
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        if (!isAuraActive(power)) {
            return;
        }
        ServerWorld world = (ServerWorld) user.field_70170_p;
        float userSpeed = AgingSpeedUtil.getSpeedMultiplier(AgingSpeedUtil.getSnapshot(world, user.func_233580_cy_(), user));
        // Growing the box by AURA_RADIUS gives a cube; the squared-distance check trims it to a
        // sphere without a square root per body.
        double radiusSq = AURA_RADIUS * AURA_RADIUS;
        List<LivingEntity> bodies = world.func_175647_a(LivingEntity.class, user.func_174813_aQ().func_186662_g(AURA_RADIUS),
                entity -> entity != user && AgingEntityUtil.isAgeableLivingEntity(entity) && entity.func_70068_e(user) <= radiusSq);
        for (int i = 0; i < bodies.size(); i++) {
            LivingEntity body = bodies.get(i);
            float bodySpeed = AgingEntityUtil.getEntityAgingSpeedMultiplier(body);
            // Geometric mean: user 4 and body 1 give factor 2, so a body ages fully in 600 ticks
            // instead of 1200; user 1 and body 0.25 give 0.5; a factor of 0 on either side stops
            // the aging.
            float amount = AURA_PROGRESS_PER_TICK * (float) Math.sqrt(userSpeed * bodySpeed);
            AgingEntityUtil.addProgress(world, body, user.func_110124_au(), amount, AgingApplyMode.AURA);
        }
        // Blocks age by the user's speed factor alone.
        AgingBlockTracker.tickAura(world, user.func_233580_cy_(), userSpeed);
        // A few large mist patches around the user twice a second, when the config shows them.
        if (world.func_82737_E() % MIST_INTERVAL_TICKS == 0
                && NextAlbumConfig.getCommonConfig(false).agingAuraMistParticles.get()) {
            // Three patches, spread 6.4 blocks each way horizontally (0.4 of the radius) and 0.6
            // vertically, half a block above the user's position, with no speed.
            world.func_195598_a(InitParticles.AGING_MIST.get(), user.func_226277_ct_(), user.func_226278_cu_() + 0.5D,
                    user.func_226281_cx_(), 3, AURA_RADIUS * 0.4D, 0.6D, AURA_RADIUS * 0.4D, 0.0D);
        }
    }
}
