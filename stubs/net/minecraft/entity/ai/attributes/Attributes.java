// Stand-in for Minecraft's Attributes (host): the attributes this mod names, plus max health.
package net.minecraft.entity.ai.attributes;

public class Attributes {
    public static final Attribute field_233818_a_ = new RangedAttribute("generic.max_health", 20.0D, 1.0D, 1024.0D);
    public static final Attribute field_233820_c_ = new RangedAttribute("generic.knockback_resistance", 0.0D, 0.0D, 1.0D);
    public static final Attribute field_233821_d_ = new RangedAttribute("generic.movement_speed", 0.7D, 0.0D, 1024.0D);
    public static final Attribute field_233823_f_ = new RangedAttribute("generic.attack_damage", 2.0D, 0.0D, 2048.0D);
    public static final Attribute field_233828_k_ = new RangedAttribute("generic.luck", 0.0D, -1024.0D, 1024.0D);
    public static final Attribute field_233825_h_ = new RangedAttribute("generic.attack_speed", 4.0D, 0.0D, 1024.0D);
}
