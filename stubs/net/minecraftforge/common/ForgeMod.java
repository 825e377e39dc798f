// Stand-in for Forge's ForgeMod (host): the attributes Forge adds to living entities.
package net.minecraftforge.common;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;

public class ForgeMod {
    /** Block reach of players (default 5). */
    public static final RegistryObject<Attribute> REACH_DISTANCE = RegistryObject.ofValue(
            new ResourceLocation("forge:reach_distance"),
            () -> new RangedAttribute("forge.reachDistance", 5.0D, 0.0D, 1024.0D));
}
