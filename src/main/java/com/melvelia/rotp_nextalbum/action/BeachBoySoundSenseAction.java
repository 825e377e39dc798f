/*
 * Gives a Beach Boy user an on/off switch for sound sense, and reflects its state in the icon,
 * green highlight and name. BeachBoyStandUtil.isSoundSenseEnabled supplies the state, and
 * BeachBoySettings.toggleSoundSense changes it. onClick changes it when world.field_72995_K is
 * true and perform changes it when that field is false, so a single use flips each world's copy
 * once.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.util.BeachBoySettings;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public class BeachBoySoundSenseAction extends StandAction {
    /**
     * Icon locations for the enabled and disabled states, each built on its first get.
     */
    private final LazySupplier<ResourceLocation> onTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_sound_sense_on.png"));
    private final LazySupplier<ResourceLocation> offTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_sound_sense_off.png"));

    public BeachBoySoundSenseAction(Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return BeachBoyStandUtil.isSoundSenseEnabled(power) ? onTexture.get() : offTexture.get();
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        ActionConditionResult result = super.checkConditions(user, power, target);
        // The base result wins if it is already negative, keeping its reason.
        if (!result.isPositive()) {
            return result;
        }
        return BeachBoyStandUtil.isBeachBoyUser(user) ? ActionConditionResult.POSITIVE : ActionConditionResult.NEGATIVE;
    }

    @Override
    public void onClick(World world, LivingEntity user, IStandPower power) {
        super.onClick(world, user, power);
        // Flips only when field_72995_K is true. perform skips that case, so the setting is not
        // flipped twice and left where it was.
        if (world.field_72995_K) {
            BeachBoySettings.toggleSoundSense(user);
        }
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        if (world.field_72995_K) {
            return;
        }
        // Handles the field_72995_K false case that onClick leaves alone.
        BeachBoySettings.toggleSoundSense(user);
    }

    @Override
    public boolean greenSelection(IStandPower power, ActionConditionResult conditionCheck) {
        // Green exactly while sound sense is enabled; conditionCheck plays no part.
        return BeachBoyStandUtil.isSoundSenseEnabled(power);
    }

    @Override
    public IFormattableTextComponent getTranslatedName(IStandPower power, String key) {
        boolean on = BeachBoyStandUtil.isSoundSenseEnabled(power);
        // The on/off text becomes the argument of the caller's key, so the shown name follows the
        // current state.
        return new TranslationTextComponent(key, new TranslationTextComponent(on
                ? "action.rotp_nextalbum.beach_boy_sound_sense.on"
                : "action.rotp_nextalbum.beach_boy_sound_sense.off"));
    }
}
