// Stand-in for JoJo's Action (action): a registry entry a power clicks; checks conditions, then performs or is held.
package com.github.standobyte.jojo.action;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.util.general.ObjectWrapper;
import com.github.standobyte.jojo.util.mod.JojoModUtil;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Action<P extends IPower<P, ?>> extends ForgeRegistryEntry<Action<?>> {
    private final int holdDurationToFire;
    private final int holdDurationMax;
    private final boolean continueHolding;
    private final float heldWalkSpeed;
    private final int cooldown;
    private final Supplier<? extends Action<?>> shiftVariationOf;
    private final Supplier<SoundEvent> shout;
    private Action<?> shiftVariation;

    protected Action(AbstractBuilder<?> builder) {
        this.holdDurationToFire = builder.holdDurationToFire;
        this.holdDurationMax = builder.holdDurationMax;
        this.continueHolding = builder.continueHolding;
        this.heldWalkSpeed = builder.heldWalkSpeed;
        this.cooldown = builder.cooldown;
        this.shiftVariationOf = builder.shiftVariationOf;
        this.shout = builder.shout;
    }

    // ---- conditions ----

    public ActionConditionResult checkConditions(LivingEntity user, P power, ActionTarget target) {
        if (!isUnlocked(power)) {
            return ActionConditionResult.NEGATIVE;
        }
        ActionConditionResult specific = checkSpecificConditions(user, power, target);
        if (!specific.isPositive()) {
            return specific;
        }
        return checkRangeAndTarget(target, user, power);
    }

    protected ActionConditionResult checkSpecificConditions(LivingEntity user, P power, ActionTarget target) {
        return ActionConditionResult.POSITIVE;
    }

    public ActionConditionResult checkRangeAndTarget(ActionTarget target, LivingEntity user, P power) {
        TargetRequirement requirement = getTargetRequirement();
        if (target != null && requirement != TargetRequirement.NONE) {
            if (!requirement.checkTargetType(target.getType())) {
                return ActionConditionResult.NEGATIVE;
            }
            LivingEntity performer = getPerformer(user, power);
            if (performer == null) performer = user;
            if (target.getType() == ActionTarget.TargetType.ENTITY && target.getEntity() != null) {
                Entity entity = target.getEntity();
                if (performer.func_70068_e(entity) > getMaxRangeSqEntityTarget()) {
                    return conditionMessage("target_too_far");
                }
            }
            else if (target.getType() == ActionTarget.TargetType.BLOCK && target.getBlockPos() != null) {
                BlockPos pos = target.getBlockPos();
                if (performer.func_70092_e(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5) > getMaxRangeSqBlockTarget()) {
                    return conditionMessage("target_too_far");
                }
            }
        }
        return checkTarget(target != null ? target : ActionTarget.EMPTY, user, power);
    }

    protected ActionConditionResult checkTarget(ActionTarget target, LivingEntity user, P power) {
        return ActionConditionResult.POSITIVE;
    }

    protected static ActionConditionResult conditionMessage(String postfix) {
        return ActionConditionResult.createNegative(new TranslationTextComponent("jojo.message.action_condition." + postfix));
    }

    public TargetRequirement getTargetRequirement() {
        return TargetRequirement.NONE;
    }

    public double getMaxRangeSqEntityTarget() {
        return 36;
    }

    public double getMaxRangeSqBlockTarget() {
        return 36;
    }

    // ---- click / perform ----

    public void overrideVanillaMouseTarget(ObjectWrapper<ActionTarget> targetContainer, World world, LivingEntity user, P power) {
    }

    public ActionTarget targetBeforePerform(World world, LivingEntity user, P power, ActionTarget target) {
        return target;
    }

    public void onClick(World world, LivingEntity user, P power) {
    }

    public void afterClick(World world, LivingEntity user, P power, boolean passedRequirements) {
    }

    protected void perform(World world, LivingEntity user, P power, ActionTarget target) {
    }

    public void perform(World world, LivingEntity user, P power, ActionTarget target, @Nullable PacketBuffer extraInput) {
        if (shout != null && !world.field_72995_K) {
            SoundEvent sound = shout.get();
            if (sound != null) {
                JojoModUtil.sayVoiceLine(user, sound);
            }
        }
        perform(world, user, power, target);
    }

    // ---- holding ----

    public void startedHolding(World world, LivingEntity user, P power, ActionTarget target, boolean requirementsFulfilled) {
    }

    public void onHoldTick(World world, LivingEntity user, P power, int ticksHeld, ActionTarget target, boolean requirementsFulfilled) {
    }

    public void stoppedHolding(World world, LivingEntity user, P power, int ticksHeld, boolean willFire) {
    }

    public int getHoldDurationToFire(P power) {
        return holdDurationToFire;
    }

    public int getHoldDurationMax(P power) {
        return holdDurationMax;
    }

    public boolean continuesHolding() {
        return continueHolding;
    }

    // ---- display ----

    public ResourceLocation getIconTexturePath(@Nullable P power) {
        ResourceLocation id = getRegistryName();
        return id == null ? null : new ResourceLocation(id.func_110624_b(), "textures/action/" + id.func_110623_a() + ".png");
    }

    public boolean greenSelection(P power, ActionConditionResult conditionCheck) {
        return false;
    }

    public String getTranslationKey(P power, ActionTarget target) {
        ResourceLocation id = getRegistryName();
        return id == null ? "action.unknown" : "action." + id.func_110624_b() + "." + id.func_110623_a();
    }

    public IFormattableTextComponent getTranslatedName(P power, String key) {
        return new TranslationTextComponent(key);
    }

    public IFormattableTextComponent getNameTranslated(P power, ActionTarget target) {
        return getTranslatedName(power, getTranslationKey(power, target));
    }

    // ---- unlocking, variations ----

    public boolean isUnlocked(P power) {
        return true;
    }

    @Nullable
    public Action<P> getVisibleAction(P power, ActionTarget target) {
        return isUnlocked(power) ? this : null;
    }

    protected Action<P> replaceAction(P power, ActionTarget target) {
        return this;
    }

    // Host-side: what the click actually runs (replaceAction is protected).
    public final Action<P> getReplacedAction(P power, ActionTarget target) {
        Action<P> replaced = replaceAction(power, target);
        return replaced != null ? replaced : this;
    }

    public LivingEntity getPerformer(LivingEntity user, P power) {
        return user;
    }

    public int getCooldown(P power, int ticksHeld) {
        return cooldown + getCooldownAdditional(power, ticksHeld);
    }

    protected int getCooldownAdditional(P power, int ticksHeld) {
        return 0;
    }

    // Host-side: links this action to the one it is the shift variation of.
    public void linkShiftVariation() {
        if (shiftVariationOf != null) {
            Action<?> base = shiftVariationOf.get();
            if (base != null && base != this) {
                base.shiftVariation = this;
            }
        }
    }

    public boolean hasShiftVariation() {
        return shiftVariation != null;
    }

    @Nullable
    public Action<?> getShiftVariationIfPresent() {
        return shiftVariation != null ? shiftVariation : this;
    }

    public enum TargetRequirement {
        NONE,
        ENTITY,
        BLOCK,
        ANY;

        public boolean checkTargetType(ActionTarget.TargetType type) {
            switch (this) {
            case ENTITY: return type == ActionTarget.TargetType.ENTITY || type == ActionTarget.TargetType.EMPTY;
            case BLOCK: return type == ActionTarget.TargetType.BLOCK || type == ActionTarget.TargetType.EMPTY;
            default: return true;
            }
        }
    }

    public abstract static class AbstractBuilder<T extends AbstractBuilder<T>> {
        protected int holdDurationToFire = 0;
        protected int holdDurationMax = 0;
        protected boolean continueHolding = false;
        protected float heldWalkSpeed = 1.0F;
        protected int cooldown = 0;
        protected Supplier<? extends Action<?>> shiftVariationOf;
        protected Supplier<SoundEvent> shout;

        public T cooldown(int cooldown) {
            this.cooldown = cooldown;
            return getThis();
        }

        public T holdType() {
            return holdType(Integer.MAX_VALUE);
        }

        public T holdType(int maxHoldTicks) {
            this.holdDurationMax = maxHoldTicks;
            return getThis();
        }

        public T holdToFire(int ticksToFire, boolean continueHolding) {
            this.holdDurationToFire = ticksToFire;
            this.holdDurationMax = Math.max(this.holdDurationMax, ticksToFire);
            this.continueHolding = continueHolding;
            return getThis();
        }

        public T heldWalkSpeed(float speed) {
            this.heldWalkSpeed = speed;
            return getThis();
        }

        public T shiftVariationOf(Supplier<? extends Action<?>> base) {
            this.shiftVariationOf = base;
            return getThis();
        }

        public T shout(Supplier<SoundEvent> shoutSound) {
            this.shout = shoutSound;
            return getThis();
        }

        protected abstract T getThis();
    }
}
