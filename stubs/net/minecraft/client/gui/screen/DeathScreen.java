// Stand-in for Minecraft's DeathScreen (host): the "you died" screen.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class DeathScreen extends Screen {
    /**
     * The cause of death is dropped here; Minecraft keeps it and shows it under the title.
     */
    public DeathScreen(ITextComponent causeOfDeath, boolean hardcore) {
        super(new TranslationTextComponent(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
    }
}
