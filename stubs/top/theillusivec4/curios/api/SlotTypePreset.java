// Stand-in for Curios' SlotTypePreset (host): the preset slot types, each with a message builder for IMC.
package top.theillusivec4.curios.api;

import java.util.Locale;

public enum SlotTypePreset {
    /**
     * Only NECKLACE here; Curios defines more presets.
     */
    NECKLACE;

    public String getIdentifier() {
        return name().toLowerCase(Locale.ROOT);
    }

    public SlotTypeMessage.Builder getMessageBuilder() {
        return new SlotTypeMessage.Builder(getIdentifier());
    }
}
