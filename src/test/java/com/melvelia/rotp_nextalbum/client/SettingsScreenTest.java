/*
 * Opens JoJo's client settings screen in a test game and finds the mod's button by its translation
 * key. It checks the button's vertical position and that pressing it replaces the current screen
 * with NextAlbumSettingsScreen. On that screen it presses the particle and gun-sway toggles and
 * checks that each one flips its config value and that a second press flips particles back.
 * Buttons are found by the key of their TranslationTextComponent message, and a missing key fails
 * the test with an AssertionError.
 */
package com.melvelia.rotp_nextalbum.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

import com.github.standobyte.jojo.client.ClientModSettings;
import com.github.standobyte.jojo.client.ui.screen.ClientModSettingsScreen;
import com.melvelia.rotp_nextalbum.NextAlbumConfig;
import com.melvelia.rotp_nextalbum.TestGame;
import com.melvelia.rotp_nextalbum.client.screen.NextAlbumSettingsScreen;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

class SettingsScreenTest {

    // JoJo's settings screen gets the mod's button; it opens the mod's screen, whose toggles flip the config.
    @Test
    void settingsButtonOpensScreenWhoseTogglesFlipTheConfig() {
        TestGame game = new TestGame();
        // Displaying the screen with a null parent makes it the client's current screen, which the
        // next line reads back.
        game.mc.func_147108_a(new ClientModSettingsScreen(null, ClientModSettings.getInstance(), new StringTextComponent("JoJo")));
        // The expected y is the screen height divided by 6, using integer division, plus 120,
        // which is five rows of 24; for a height of 240 that is 40 + 120 = 160.
        Screen jojo = game.mc.field_71462_r;
        // Row five of the grid, whose rows are 24 apart.
        assertEquals(jojo.field_230709_l_ / 6 + 120, find(jojo, "rotp_nextalbum.options.nextalbum.title").field_230691_m_);
        press(jojo, "rotp_nextalbum.options.nextalbum.title");
        // assertInstanceOf both checks the type and returns the current screen, so the toggles are
        // looked up on the mod's screen.
        Screen screen = assertInstanceOf(NextAlbumSettingsScreen.class, game.mc.field_71462_r);

        NextAlbumConfig.Common common = NextAlbumConfig.getCommonConfig(true);
        // The starting values are read rather than set, so the asserts below compare against their
        // negations whatever state the config is in.
        boolean particles = common.onomatopoeiaParticlesEnabled.get();
        boolean sway = NextAlbumConfig.CLIENT.gunSway.get();
        press(screen, "rotp_nextalbum.options.onomatopoeiaParticles");
        press(screen, "rotp_nextalbum.options.gunSway");
        assertEquals(!particles, common.onomatopoeiaParticlesEnabled.get());
        assertEquals(!sway, NextAlbumConfig.CLIENT.gunSway.get());
        // A second press on the particle toggle must restore the value recorded before the first
        // press.
        press(screen, "rotp_nextalbum.options.onomatopoeiaParticles");
        assertEquals(particles, common.onomatopoeiaParticlesEnabled.get());
    }

    private static void press(Screen screen, String key) {
        // Calls the button's press handler directly, with no mouse event or position involved.
        find(screen, key).func_230930_b_();
    }

    /**
     * Returns the first widget whose message is a TranslationTextComponent with exactly this key,
     * cast to Button. A matching widget that is not a Button would throw a ClassCastException.
     */
    private static Button find(Screen screen, String key) {
        for (Widget widget : screen.getButtons()) {
            if (widget.func_230458_i_() instanceof TranslationTextComponent
                    && key.equals(((TranslationTextComponent) widget.func_230458_i_()).func_150268_i())) {
                return (Button) widget;
            }
        }
        throw new AssertionError("no button " + key + " on " + screen);
    }
}
