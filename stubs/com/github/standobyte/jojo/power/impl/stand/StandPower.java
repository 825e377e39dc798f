// Stand-in for JoJo's StandPower (power): one per living entity; stand type, stamina, resolve, stats and stand effects.
package com.github.standobyte.jojo.power.impl.stand;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.action.stand.effect.StandEffectsTracker;
import com.github.standobyte.jojo.power.impl.PowerBaseImpl;
import com.github.standobyte.jojo.power.impl.nonstand.NonStandPower;
import com.github.standobyte.jojo.power.impl.stand.type.StandType;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public class StandPower extends PowerBaseImpl<IStandPower, StandType<?>> implements IStandPower {
    /**
     * Powers exist only in this weak map keyed by entity, and nothing writes them to the entity's
     * saved data, so a stand given here is gone once the entity is unloaded or the world reloads,
     * unlike the mod, where a player keeps their stand across saves.
     */
    private static final Map<LivingEntity, StandPower> POWERS = new WeakHashMap<>();
    private static boolean tickHooked;

    private StandType<?> type;
    private IStandManifestation manifestation;
    private float stamina;
    private int resolveLevel;
    private float statsDevelopment;
    private boolean willSoulSpawn;
    private final ResolveCounter resolveCounter;
    private final StandEffectsTracker continuousEffects;

    public StandPower(LivingEntity user) {
        super(user);
        this.resolveCounter = new ResolveCounter(this);
        this.continuousEffects = new StandEffectsTracker(this);
    }

    // The power of this entity, made on first use; powers tick from the entity's LivingUpdateEvent.
    public static synchronized StandPower of(LivingEntity entity) {
        if (!tickHooked) {
            tickHooked = true;
            MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingUpdateEvent.class, StandPower::onLivingUpdate);
        }
        StandPower power = POWERS.get(entity);
        if (power == null) {
            power = new StandPower(entity);
            POWERS.put(entity, power);
        }
        return power;
    }

    private static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        StandPower power;
        synchronized (StandPower.class) {
            power = POWERS.get(event.getEntityLiving());
        }
        if (power != null) {
            power.tick();
        }
        NonStandPower.tickFor(event.getEntityLiving());
    }

    @Override
    protected IStandPower getThis() {
        return this;
    }

    @Override
    @Nullable
    public StandType<?> getType() {
        return type;
    }

    @Override
    public boolean hasPower() {
        return type != null;
    }

    @Override
    public boolean givePower(StandType<?> type) {
        if (type == null) {
            return false;
        }
        if (this.type != null) {
            clear();
        }
        this.type = type;
        this.stamina = getMaxStamina();
        type.onCommonSetup();
        return true;
    }

    @Override
    public void clear() {
        if (type != null && isActive()) {
            type.forceUnsummon(user, this);
        }
        continuousEffects.onStandChanged();
        this.type = null;
        this.manifestation = null;
    }

    @Override
    public boolean isActive() {
        return manifestation != null;
    }

    @Override
    @Nullable
    public IStandManifestation getStandManifestation() {
        return manifestation;
    }

    @Override
    public void setStandManifestation(@Nullable IStandManifestation manifestation) {
        this.manifestation = manifestation;
    }

    @Override
    public boolean isUserCreative() {
        return user instanceof PlayerEntity && ((PlayerEntity) user).func_184812_l_();
    }

    // ---- stamina ----

    @Override
    public float getStamina() {
        return stamina;
    }

    @Override
    public float getMaxStamina() {
        return type != null ? type.getMaxStamina() : 0;
    }

    @Override
    public void setStamina(float amount) {
        this.stamina = Math.max(0, Math.min(amount, getMaxStamina()));
    }

    @Override
    public void addStamina(float amount) {
        setStamina(stamina + amount);
    }

    @Override
    public boolean consumeStamina(float amount) {
        return consumeStamina(amount, false);
    }

    public boolean consumeStamina(float amount, boolean ticking) {
        if (isUserCreative()) {
            return true;
        }
        if (stamina >= amount) {
            stamina -= amount;
            return true;
        }
        stamina = 0;
        return false;
    }

    public float getStaminaTickGain() {
        return type != null ? type.getStaminaRegen() : 0;
    }

    @Override
    protected void onActionPerformed(Action<IStandPower> action, int ticksHeld) {
        if (action instanceof StandAction) {
            consumeStamina(((StandAction) action).getStaminaCost(this), false);
        }
    }

    @Override
    protected boolean onHeldActionTick(Action<IStandPower> action, int ticksHeld) {
        if (action instanceof StandAction) {
            float cost = ((StandAction) action).getStaminaCostTicking(this);
            if (cost > 0) {
                return consumeStamina(cost, true);
            }
        }
        return true;
    }

    // ---- resolve and stats ----

    @Override
    public int getResolveLevel() {
        return resolveLevel;
    }

    @Override
    public void setResolveLevel(int level) {
        this.resolveLevel = Math.max(0, level);
    }

    @Override
    public ResolveCounter getResolveCounter() {
        return resolveCounter;
    }

    @Override
    public float getStatsDevelopment() {
        return statsDevelopment;
    }

    @Override
    public StandEffectsTracker getContinuousEffects() {
        return continuousEffects;
    }

    @Override
    public boolean willSoulSpawn() {
        return willSoulSpawn;
    }

    @Override
    public void setWillSoulSpawn(boolean willSoulSpawn) {
        this.willSoulSpawn = willSoulSpawn;
    }

    // Held action, cooldowns, stamina regen, resolve decay and stand effects, once per user tick.
    @Override
    public void tick() {
        super.tick();
        if (type != null) {
            if (getHeldAction() == null) {
                addStamina(getStaminaTickGain());
            }
            type.tickUser(user, this);
        }
        resolveCounter.tick();
        continuousEffects.tick();
    }
}
