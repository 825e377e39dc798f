/*
 * Lets a Beach Boy user flip a crush-damage setting, and shows the setting's current state in the
 * action's icon, green highlight and name. The state is read through
 * BeachBoyStandUtil.isCrushDamageEnabled and written through BeachBoySettings.toggleCrushDamage.
 * onClick toggles when world.field_72995_K is true, and perform toggles when it is false, so each
 * world flips its own copy once per use.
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

public class BeachBoyCrushDamageAction extends StandAction {
    /**
     * Two icon locations, one per state of the setting, each built on its first get and reused
     * after that.
     */
    private final LazySupplier<ResourceLocation> onTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_crush_damage_on.png"));
    private final LazySupplier<ResourceLocation> offTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_crush_damage_off.png"));

    public BeachBoyCrushDamageAction(Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return BeachBoyStandUtil.isCrushDamageEnabled(power) ? onTexture.get() : offTexture.get();
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        ActionConditionResult result = super.checkConditions(user, power, target);
        // A failure from the base checks is returned unchanged, so its reason takes priority over
        // the Beach Boy user check below.
        if (!result.isPositive()) {
            return result;
        }
        return BeachBoyStandUtil.isBeachBoyUser(user) ? ActionConditionResult.POSITIVE : ActionConditionResult.NEGATIVE;
    }

    @Override
    public void onClick(World world, LivingEntity user, IStandPower power) {
        super.onClick(world, user, power);
        // Toggles only when field_72995_K is true. perform returns early in that case, so no world
        // flips the setting twice, which would leave it unchanged.
        if (world.field_72995_K) {
            BeachBoySettings.toggleCrushDamage(user);
        }
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        if (world.field_72995_K) {
            return;
        }
        // Reached only when field_72995_K is false, the case onClick skips.
        BeachBoySettings.toggleCrushDamage(user);
    }

    @Override
    public boolean greenSelection(IStandPower power, ActionConditionResult conditionCheck) {
        // The slot is green exactly while crush damage is on; conditionCheck is ignored.
        return BeachBoyStandUtil.isCrushDamageEnabled(power);
    }

    @Override
    public IFormattableTextComponent getTranslatedName(IStandPower power, String key) {
        boolean on = BeachBoyStandUtil.isCrushDamageEnabled(power);
        // The caller's key gets a nested on/off translation as its argument, so the label follows
        // the setting: when it is enabled, the argument is the .on entry.
        return new TranslationTextComponent(key, new TranslationTextComponent(on
                ? "action.rotp_nextalbum.beach_boy_crush_damage.on"
                : "action.rotp_nextalbum.beach_boy_crush_damage.off"));
    }
}
