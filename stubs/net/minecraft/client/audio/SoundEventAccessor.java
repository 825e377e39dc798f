// Stand-in for Minecraft's SoundEventAccessor (host): a sound id with its optional subtitle key.
package net.minecraft.client.audio;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class SoundEventAccessor {
    @Nullable
    private final ITextComponent subtitle;

    /**
     * Drops the location Minecraft's keeps.
     */
    public SoundEventAccessor(ResourceLocation location, @Nullable String subtitle) {
        this.subtitle = subtitle == null ? null : new TranslationTextComponent(subtitle);
    }

    /** getSubtitle */
    @Nullable
    public ITextComponent func_188712_c() {
        return subtitle;
    }
}
