/*
 * Lets a Beach Boy user turn a path-line setting on or off, and mirrors the current value in the
 * icon, green highlight and translated name. Reads go through the private isPathLineEnabled, which
 * delegates to BeachBoySettings.isPathLine. Writes go through BeachBoySettings.togglePathLine,
 * which onClick calls when world.field_72995_K is true and perform calls when it is false. Each
 * world therefore flips its own copy exactly once per use.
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

public class BeachBoyLineCollisionAction extends StandAction {
    /**
     * Icon locations for the on and off states; each is created lazily on its first get.
     */
    private final LazySupplier<ResourceLocation> onTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_line_collision_on.png"));
    private final LazySupplier<ResourceLocation> offTexture = new LazySupplier<>(() -> new ResourceLocation("rotp_nextalbum", "textures/action/beach_boy_line_collision_off.png"));

    public BeachBoyLineCollisionAction(Builder builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getIconTexturePath(@Nullable IStandPower power) {
        return isPathLineEnabled(power) ? onTexture.get() : offTexture.get();
    }

    @Override
    public ActionConditionResult checkConditions(LivingEntity user, IStandPower power, ActionTarget target) {
        ActionConditionResult result = super.checkConditions(user, power, target);
        // Base-class refusals pass straight through before the Beach Boy user check is made.
        if (!result.isPositive()) {
            return result;
        }
        return BeachBoyStandUtil.isBeachBoyUser(user) ? ActionConditionResult.POSITIVE : ActionConditionResult.NEGATIVE;
    }

    @Override
    public void onClick(World world, LivingEntity user, IStandPower power) {
        super.onClick(world, user, power);
        // Toggles only when field_72995_K is true. perform covers the false case and bails out on
        // the true one; if both ran in one world, the flag would flip twice and end unchanged.
        if (world.field_72995_K) {
            BeachBoySettings.togglePathLine(user);
        }
    }

    @Override
    protected void perform(World world, LivingEntity user, IStandPower power, ActionTarget target) {
        if (world.field_72995_K) {
            return;
        }
        // Runs only when field_72995_K is false.
        BeachBoySettings.togglePathLine(user);
    }

    @Override
    public boolean greenSelection(IStandPower power, ActionConditionResult conditionCheck) {
        // The green highlight tracks the setting alone, whatever conditionCheck says.
        return isPathLineEnabled(power);
    }

    @Override
    public IFormattableTextComponent getTranslatedName(IStandPower power, String key) {
        boolean on = isPathLineEnabled(power);
        // Wraps the .on or .off translation as the argument of the given key, so the label changes
        // whenever the setting is toggled.
        return new TranslationTextComponent(key, new TranslationTextComponent(on
                ? "action.rotp_nextalbum.beach_boy_line_collision.on"
                : "action.rotp_nextalbum.beach_boy_line_collision.off"));
    }

    /**
     * A single place where all four readers above fetch the setting, so they always agree on its
     * value.
     */
    private static boolean isPathLineEnabled(@Nullable IStandPower power) {
        return BeachBoySettings.isPathLine(power);
    }
}
