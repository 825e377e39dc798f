// Stand-in for Minecraft's SoundEvents (host): only the vanilla sounds the mod plays.
package net.minecraft.util;

public class SoundEvents {
    public static final SoundEvent field_187609_F = register("entity.fishing_bobber.splash");
    public static final SoundEvent field_187612_G = register("entity.fishing_bobber.throw");
    public static final SoundEvent field_193780_J = register("entity.fishing_bobber.retrieve");
    public static final SoundEvent field_187646_bt = register("block.fire.extinguish");
    public static final SoundEvent field_187649_bu = register("item.flintandsteel.use");
    public static final SoundEvent field_187728_s = register("item.armor.equip_leather");
    public static final SoundEvent field_187682_dG = register("block.note_block.harp");
    public static final SoundEvent field_187718_dS = register("entity.player.attack.crit");
    public static final SoundEvent field_187727_dV = register("entity.player.attack.strong");
    public static final SoundEvent field_187730_dW = register("entity.player.attack.sweep");
    public static final SoundEvent field_187750_dc = register("block.lever.click");
    public static final SoundEvent field_187885_gS = register("block.wooden_button.click_on");

    /**
     * Minecraft also adds each sound to the game's sound registry; this stub only builds the event
     * and sets its registry name, so nothing is registered.
     */
    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = new SoundEvent(id);
        sound.setRegistryName(id);
        return sound;
    }
}
