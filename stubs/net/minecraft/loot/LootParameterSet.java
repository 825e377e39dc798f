// Stand-in for Minecraft's LootParameterSet (host): a named set of required keys.
package net.minecraft.loot;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LootParameterSet {
    private final Set<LootParameter<?>> required;

    public LootParameterSet(LootParameter<?>... required) {
        this.required = new HashSet<>(Arrays.asList(required));
    }

    public Set<LootParameter<?>> func_216277_a() { return required; }
}
