/*
 * Each time the client mod settings screen finishes initialising, adds one extra button to it. The
 * button opens NextAlbumSettingsScreen with that screen as its parent and the shared
 * ClientModSettings instance. It is added through the event, so it is rebuilt on every re-init,
 * such as a resize.
 */
package com.melvelia.rotp_nextalbum.client.event;

import com.github.standobyte.jojo.client.ClientModSettings;
import com.github.standobyte.jojo.client.ui.screen.ClientModSettingsScreen;
import com.melvelia.rotp_nextalbum.client.screen.NextAlbumSettingsScreen;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT)
public class NextAlbumSettingsButtonHandler {

    @SubscribeEvent
    public static void onScreenInit(GuiScreenEvent.InitGuiEvent.Post event) {
        Screen gui = event.getGui();
        // The exact class comparison means subclasses of ClientModSettingsScreen do not get the
        // button.
        if (gui.getClass() != ClientModSettingsScreen.class) {
            return;
        }

        // The button takes slot 10 of a two-column grid: 10 % 2 = 0 gives the left column and 10
        // >> 1 = 5 gives row five. On a 320-wide, 240-high screen this places it at x = 160 - 155
        // = 5 and y = 40 - 12 + 120 + 12 = 160.
        int col = 10 % 2;
        int row = 10 >> 1;
        // Layout matches the settings screen grid: x = width/2 - 155 + col*160, y = height/6 - 12
        // + 24*row + 12 (row 5 gives height/6 + 120); the button is 150 by 20.
        event.addWidget(new Button(
               gui.field_230708_k_ / 2 - 155 + col * 160,
                gui.field_230709_l_ / 6 - 12 + 24 * row + 12,
                150,
                20,
                new TranslationTextComponent("rotp_nextalbum.options.nextalbum.title"),
                b -> gui.getMinecraft().func_147108_a(
                        new NextAlbumSettingsScreen(gui, ClientModSettings.getInstance())
                )
        ));
    }
}
