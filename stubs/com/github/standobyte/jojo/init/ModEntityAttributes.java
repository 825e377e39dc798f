// Stand-in for JoJo's ModEntityAttributes (init): the stand stat attributes the mod modifies.
package com.github.standobyte.jojo.init;

import com.github.standobyte.jojo.util.general.LazySupplier;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.util.ResourceLocation;

public class ModEntityAttributes {
    public static final LazySupplier<Attribute> STAND_DURABILITY = attribute("stand_durability");
    public static final LazySupplier<Attribute> STAND_PRECISION = attribute("stand_precision");

    /**
     * Each attribute is built on the first get() and only given a registry name; this stub never
     * adds it to Forge's attribute registry, so a registry lookup by that name finds nothing,
     * whereas the mod's attributes are registered like any mod content.
     */
    private static LazySupplier<Attribute> attribute(String name) {
        return new LazySupplier<>(() -> {
            Attribute attribute = new Attribute("attribute.name.jojo." + name, 0.0D) {};
            attribute.setRegistryName(new ResourceLocation("jojo", name));
            return attribute;
        });
    }
}
