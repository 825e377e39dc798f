/*
 * Client-only settings page listing nine on/off toggles, placed in order through the parent
 * screen's calcButtonX and calcButtonY helpers and closed by a back button. Each toggle is an
 * anonymous BooleanSetting whose get and set go straight to NextAlbumConfig. The first seven read
 * through getCommonConfig(true) and write through getCommonConfigInstance(false). The last two use
 * the CLIENT config for both. A running index i decides each button's slot, so the order of the
 * blocks is the order on screen.
 */
package com.melvelia.rotp_nextalbum.client.screen;

import com.github.standobyte.jojo.client.ClientModSettings;
import com.github.standobyte.jojo.client.ui.screen.ClientModSettingsScreen;
import com.melvelia.rotp_nextalbum.NextAlbumConfig;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class NextAlbumSettingsScreen extends ClientModSettingsScreen {
    /**
     * The title is a translation key, so its text comes from the language files rather than from
     * fixed text here.
     */
    public NextAlbumSettingsScreen(Screen lastScreen, ClientModSettings settings) {
        super(lastScreen, settings, new TranslationTextComponent("rotp_nextalbum.options.nextalbum.title"));
    }

    /**
     * Each button's position depends on i rising by exactly one per toggle. A block added without
     * the i++ would pass the same arguments to calcButtonX and calcButtonY as the block after it.
     */
    protected void addButtons() {
        int i = 0;

        // The screen's settings object is passed through, and the two translation keys supply the
        // label and its tooltip.
        BooleanSetting onomatopoeiaParticles = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.onomatopoeiaParticles"), new TranslationTextComponent("rotp_nextalbum.options.onomatopoeiaParticles.tooltip")) {
            @Override
            public Boolean get() {
                // Reads go through getCommonConfig with true, not through the instance used for
                // writing below. New toggles in this group should keep the same pair of calls.
                return NextAlbumConfig.getCommonConfig(true).onomatopoeiaParticlesEnabled.get();
            }

            @Override
            public void set(Boolean value) {
                // Writes go to the instance returned for false, so what get reports afterwards
                // depends on which instance getCommonConfig(true) returns.
                NextAlbumConfig.getCommonConfigInstance(false).onomatopoeiaParticlesEnabled.set(value);
            }
        };
        // Java evaluates arguments left to right. For this first toggle, calcButtonX and
        // calcButtonY both receive 0, and the last argument already sees the incremented value 1.
        this.func_230480_a_(onomatopoeiaParticles.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        BooleanSetting resolveAura = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.resolveAura"), new TranslationTextComponent("rotp_nextalbum.options.resolveAura.tooltip")) {
            @Override
            public Boolean get() {
                return NextAlbumConfig.getCommonConfig(true).standResolveAura.get();
            }

            @Override
            public void set(Boolean value) {
                NextAlbumConfig.getCommonConfigInstance(false).standResolveAura.set(value);
            }
        };
        // Second slot: both position helpers receive 1, and the trailing argument receives 2.
        this.func_230480_a_(resolveAura.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        BooleanSetting resolveAuraForAll = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.resolveAuraForAll"), new TranslationTextComponent("rotp_nextalbum.options.resolveAuraForAll.tooltip")) {
            @Override
            public Boolean get() {
                return NextAlbumConfig.getCommonConfig(true).resolveAuraForAllStands.get();
            }

            @Override
            public void set(Boolean value) {
                NextAlbumConfig.getCommonConfigInstance(false).resolveAuraForAllStands.set(value);
            }
        };
        this.func_230480_a_(resolveAuraForAll.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        BooleanSetting resolveAuraOnSummon = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.resolveAuraOnSummon"), new TranslationTextComponent("rotp_nextalbum.options.resolveAuraOnSummon.tooltip")) {
            @Override
            public Boolean get() {
                return NextAlbumConfig.getCommonConfig(true).resolveAuraOnSummon.get();
            }

            @Override
            public void set(Boolean value) {
                NextAlbumConfig.getCommonConfigInstance(false).resolveAuraOnSummon.set(value);
            }
        };
        this.func_230480_a_(resolveAuraOnSummon.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        BooleanSetting agingMist = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.agingAuraMistParticles"), new TranslationTextComponent("rotp_nextalbum.options.agingAuraMistParticles.tooltip")) {
            @Override
            public Boolean get() {
                return NextAlbumConfig.getCommonConfig(true).agingAuraMistParticles.get();
            }

            @Override
            public void set(Boolean value) {
                NextAlbumConfig.getCommonConfigInstance(false).agingAuraMistParticles.set(value);
            }
        };
        this.func_230480_a_(agingMist.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        BooleanSetting unyielding = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.lastActionForAllStands"), new TranslationTextComponent("rotp_nextalbum.options.lastActionForAllStands.tooltip")) {
            @Override
            public Boolean get() {
                return NextAlbumConfig.getCommonConfig(true).lastActionForAllStands.get();
            }

            @Override
            public void set(Boolean value) {
                NextAlbumConfig.getCommonConfigInstance(false).lastActionForAllStands.set(value);
            }
        };
        // The local name is only a handle; this toggle shows and changes lastActionForAllStands.
        this.func_230480_a_(unyielding.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        BooleanSetting sexPistolsHunger = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.sexPistolsHunger"), new TranslationTextComponent("rotp_nextalbum.options.sexPistolsHunger.tooltip")) {
            @Override
            public Boolean get() {
                return NextAlbumConfig.getCommonConfig(true).isSexPistolsHunger.get();
            }

            @Override
            public void set(Boolean value) {
                NextAlbumConfig.getCommonConfigInstance(false).isSexPistolsHunger.set(value);
            }
        };
        this.func_230480_a_(sexPistolsHunger.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        BooleanSetting gunSway = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.gunSway"), new TranslationTextComponent("rotp_nextalbum.options.gunSway.tooltip")) {
            @Override
            public Boolean get() {
                // Unlike the toggles above, both read and write use NextAlbumConfig.CLIENT
                // directly, with no true/false accessor in between.
                return NextAlbumConfig.CLIENT.gunSway.get();
            }

            @Override
            public void set(Boolean value) {
                NextAlbumConfig.CLIENT.gunSway.set(value);
            }
        };
        this.func_230480_a_(gunSway.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        BooleanSetting twoHandedGun = new BooleanSetting(settings, new TranslationTextComponent("rotp_nextalbum.options.twoHandedFirstPerson"), new TranslationTextComponent("rotp_nextalbum.options.twoHandedFirstPerson.tooltip")) {
            @Override
            public Boolean get() {
                // This toggle takes the same CLIENT-only path as the sway toggle.
                return NextAlbumConfig.CLIENT.twoHandedFirstPerson.get();
            }

            @Override
            public void set(Boolean value) {
                NextAlbumConfig.CLIENT.twoHandedFirstPerson.set(value);
            }
        };
        this.func_230480_a_(twoHandedGun.createButton(calcButtonX(i), calcButtonY(i++), 150, 20, this, i));

        // After nine increments i is 9, so the back button gets index 9, one past the last
        // toggle's position index of 8.
        this.addBackButton(new TranslationTextComponent("gui.back"), i);
    }
}
