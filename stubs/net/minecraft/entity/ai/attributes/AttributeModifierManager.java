// Stand-in for Minecraft's AttributeModifierManager (host): attribute -> instance, made on first use with the default value.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeModifierManager {
    private final Map<Attribute, ModifiableAttributeInstance> instances = new HashMap<>();

    /**
     * Makes an instance for any attribute. The host's manager gives null for one the entity was
     * not built with.
     */
    public ModifiableAttributeInstance func_233779_a_(Attribute attribute) {
        ModifiableAttributeInstance inst = instances.get(attribute);
        if (inst == null) {
            inst = new ModifiableAttributeInstance(attribute);
            instances.put(attribute, inst);
        }
        return inst;
    }

    public double func_233795_c_(Attribute attribute) { return func_233779_a_(attribute).func_111126_e(); }
}
