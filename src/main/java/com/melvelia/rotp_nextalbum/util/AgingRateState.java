package com.melvelia.rotp_nextalbum.util;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.MathHelper;

/**
 * Per-entity aging bookkeeping kept in the entity's persistent NBT; load with of(), change fields,
 * then save() to write it back.
 */
public final class AgingRateState {

    private static final String NBT_KEY = "RotpNextAlbumAgingRate";

    /** Move (sprint/dash/jump...) heat cap; the heat decays on its own. */
    public static final float MOVE_HEAT_CAP = 0.40f;

    /** Stand-use heat cap; higher than the move heat cap. */
    public static final float STAND_HEAT_CAP = 0.70f;

    /** Reference digestion cap; digestion decay scales relative to it. */
    public static final float DIGESTION_CAP = 0.18f;

    /** Sprint heat per tick. */
    public static final float SPRINT_HEAT_PER_TICK = 0.0035f;

    /** Heat per jump. */
    public static final float JUMP_HEAT = 0.050f;

    /** Mining heat per tick. */
    public static final float MINE_HEAT_PER_TICK = 0.0025f;

    /** Exertion decay per idle tick. */
    public static final float DECAY_PER_TICK = 0.006f;

    /** Idle ticks required before exertion starts to decay. */
    public static final int IDLE_BEFORE_DECAY_TICKS = 30;

    /** Digestion decay per tick at {@link #DIGESTION_CAP}. */
    public static final float DIGESTION_DECAY_PER_TICK = 0.00075f;

    /** Ice quick-cool: time window over which the cool-rate boost lingers. */
    public static final int ICE_COOL_MAX_TICKS = 120;

    /** Downed cooling gained per tick while downed. Reaches DOWNED_COOL_CAP after ~290 ticks. */
    public static final float DOWNED_COOL_PER_TICK = 0.0035f;
    /**
     * Ceiling for downedCool; tickDownedCool never lets it exceed this.
     */
    public static final float DOWNED_COOL_CAP = 1.0f;
    /** Downed cooling lost per tick once no longer downed. Full reset in ~70 ticks (3.5 sec). */
    public static final float DOWNED_COOL_DECAY_PER_TICK = 0.014f;

    public float exertion;
    public float digestion;
    public int idleTicks;
    public float lastStamina;
    public boolean hasLastStamina;

    /** Ice quick-cool: remaining window ticks and the currently active boost amount. */
    public int iceCoolTicks;
    public float iceCoolAmount;

    /**
     * Downed cooling, from 0 up to {@link #DOWNED_COOL_CAP}.
     * Grows while downed; decays back to 0 afterwards.
     */
    public float downedCool;

    /**
     * Missing keys read as zero, so an entity with no saved tag starts with every field at 0 and
     * hasLastStamina false.
     */
    public static AgingRateState of(LivingEntity entity) {
        AgingRateState state = new AgingRateState();
        CompoundNBT tag = entity.getPersistentData().func_74775_l(NBT_KEY);
        state.exertion = tag.func_74760_g("Exertion");
        state.digestion = tag.func_74760_g("Digestion");
        state.idleTicks = tag.func_74762_e("IdleTicks");
        // Presence is checked separately because a stored stamina of 0 must stay distinct from
        // "never recorded".
        state.hasLastStamina = tag.func_74764_b("LastStamina");
        state.lastStamina = tag.func_74760_g("LastStamina");
        state.iceCoolTicks = tag.func_74762_e("IceCoolTicks");
        state.iceCoolAmount = tag.func_74760_g("IceCoolAmount");
        state.downedCool = tag.func_74760_g("DownedCool");
        return state;
    }

    /**
     * Builds a fresh tag each time, replacing the whole compound; keys not written here do not
     * survive a save.
     */
    public void save(LivingEntity entity) {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74776_a("Exertion", exertion);
        tag.func_74776_a("Digestion", digestion);
        tag.func_74768_a("IdleTicks", idleTicks);
        // LastStamina is written only when known, so of() can restore hasLastStamina from the
        // key's presence.
        if (hasLastStamina) {
            tag.func_74776_a("LastStamina", lastStamina);
        }
        tag.func_74768_a("IceCoolTicks", iceCoolTicks);
        tag.func_74776_a("IceCoolAmount", iceCoolAmount);
        tag.func_74776_a("DownedCool", downedCool);
        entity.getPersistentData().func_218657_a(NBT_KEY, tag);
    }

    /**
     * Resetting idleTicks delays exertion decay for another IDLE_BEFORE_DECAY_TICKS ticks.
     */
    public void markActivity() {
        idleTicks = 0;
    }

    /** Mobility exertion (sprint etc.). Capped at {@link #MOVE_HEAT_CAP}. */
    public void addMoveHeat(float amount) {
        // Zero or negative amounts are ignored and do not count as activity.
        if (amount <= 0.0f) {
            return;
        }
        markActivity();
        float room = Math.max(0.0f, MOVE_HEAT_CAP - exertion);
        // Exertion raised past the move cap by stand use is never lowered here; movement only tops
        // up to 0.40.
        if (exertion >= STAND_HEAT_CAP) {
            return;
        }
        if (exertion >= MOVE_HEAT_CAP) {
            return;
        }
        exertion = Math.min(MOVE_HEAT_CAP, exertion + Math.min(amount, room));
    }

    /** Stand-use exertion. Capped at {@link #STAND_HEAT_CAP}. */
    public void addStandHeat(float amount) {
        if (amount <= 0.0f) {
            return;
        }
        markActivity();
        exertion = Math.min(STAND_HEAT_CAP, exertion + amount);
    }

    /**
     * Moves digestion a fraction of the way toward cap: from 0 with cap 0.18 and amount 0.5 it
     * becomes 0.09. Amount is clamped to 0..1.
     */
    public void addDigestion(float amount, float cap) {
        if (amount <= 0.0f) {
            return;
        }
        digestion += (cap - digestion) * MathHelper.func_76131_a(amount, 0.0f, 1.0f);
        // Also pulls digestion down if a smaller cap is passed than the current value.
        digestion = MathHelper.func_76131_a(digestion, 0.0f, cap);
    }

    /**
     * Ice quick-cool. Stacks the amount up to at most 0.55 and extends the window to at least the given ticks.
     */
    public void startIceCool(float amount, int ticks) {
        // Repeated calls add up but stay at 0.55; the window only grows, never shrinks. Neither
        // argument is checked for sign.
        iceCoolAmount = Math.min(iceCoolAmount + amount, 0.55f);
        iceCoolTicks = Math.max(iceCoolTicks, ticks);
    }

    /**
     * The stored amount counts only while the window is open.
     */
    public float currentIceCool() {
        return iceCoolTicks > 0 ? iceCoolAmount : 0.0f;
    }

    /**
     * Accumulate or release the downed cooling.
     * While downed, grows toward cap; when not downed, linear decay back to 0.
     */
    public void tickDownedCool(boolean downed) {
        if (downed) {
            // From 0 it takes about 286 ticks to reach the cap; decay at 0.014 per tick empties a
            // full value in about 72 ticks.
            downedCool = Math.min(DOWNED_COOL_CAP, downedCool + DOWNED_COOL_PER_TICK);
        } else if (downedCool > 0.0f) {
            downedCool = Math.max(0.0f, downedCool - DOWNED_COOL_DECAY_PER_TICK);
        }
    }

    /** Resets the downed cooling. */
    public void clearDownedCool() {
        downedCool = 0.0f;
    }

    /** Per-tick decay of exertion (after idling), digestion and ice cooling. */
    public void tickDecay(float digestionCap) {
        // Counts every tick; only markActivity resets it, so decay starts on the 31st idle tick.
        idleTicks++;
        if (idleTicks > IDLE_BEFORE_DECAY_TICKS && exertion > 0.0f) {
            exertion = Math.max(0.0f, exertion - DECAY_PER_TICK);
        }
        if (digestion > 0.0f) {
            // Decay scales with the cap passed in: with digestionCap 0.36 it is 0.0015 per tick.
            digestion = Math.max(0.0f, digestion - DIGESTION_DECAY_PER_TICK * (digestionCap / DIGESTION_CAP));
        }
        if (iceCoolTicks > 0) {
            iceCoolTicks--;
            // Amount is cleared once the window runs out, so the next startIceCool stacks from 0.
            if (iceCoolTicks <= 0) {
                iceCoolAmount = 0.0f;
            }
        }
    }
}
