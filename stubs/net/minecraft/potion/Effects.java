// Stand-in for Minecraft's Effects (host): the vanilla effects this mod names.
package net.minecraft.potion;

public class Effects {
    /**
     * Ids follow creation order, unlike Minecraft's.
     */
    public static final Effect field_76421_d = new Effect(EffectType.HARMFUL, 5926017);   // slowness
    public static final Effect field_76419_f = new Effect(EffectType.HARMFUL, 4866583);   // mining fatigue
    public static final Effect field_76440_q = new Effect(EffectType.HARMFUL, 2039587);   // blindness
    public static final Effect field_76437_t = new Effect(EffectType.HARMFUL, 4738376);   // weakness
    public static final Effect field_82731_v = new Effect(EffectType.HARMFUL, 3484199);   // wither
}
