// Stand-in for Minecraft's ModifiableAttributeInstance (host): base value plus modifiers by UUID.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class ModifiableAttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public ModifiableAttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.func_111110_b();
    }

    public void func_111128_a(double baseValue) { this.baseValue = baseValue; }

    @Nullable
    public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }

    // Adds a modifier kept only in memory (real host: not saved); here the same as a permanent one.
    public void func_233767_b_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.func_111167_a())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.func_111167_a(), modifier);
    }

    public void func_188479_b(UUID id) { modifiers.remove(id); }

    // base + additions, times (1 + sum of MULTIPLY_BASE), times each (1 + MULTIPLY_TOTAL).
    public double func_111126_e() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.func_220375_c() == AttributeModifier.Operation.ADDITION) value += m.func_111164_d();
        double result = value;
        for (AttributeModifier m : modifiers.values()) if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * m.func_111164_d();
        for (AttributeModifier m : modifiers.values()) if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0D + m.func_111164_d();
        return attribute.func_111109_a(result);
    }
}
