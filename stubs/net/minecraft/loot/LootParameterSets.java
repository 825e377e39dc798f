// Stand-in for Minecraft's LootParameterSets (host).
package net.minecraft.loot;

public class LootParameterSets {
    public static final LootParameterSet field_216262_c = new LootParameterSet(LootParameters.field_237457_g_, LootParameters.field_216289_i);
}
