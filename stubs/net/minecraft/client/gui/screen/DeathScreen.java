// Stand-in for Minecraft's DeathScreen (host): the "you died" screen.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class DeathScreen extends Screen {
    private final ITextComponent causeOfDeath;
    private final boolean isHardcoreMode;

    public DeathScreen(ITextComponent causeOfDeath, boolean hardcore) {
        super(new TranslationTextComponent(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.causeOfDeath = causeOfDeath;
        this.isHardcoreMode = hardcore;
    }
}
