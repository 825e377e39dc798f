// Stand-in for Minecraft's SoundEvent (host): a registry entry naming a sound.
package net.minecraft.util;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class SoundEvent extends ForgeRegistryEntry<SoundEvent> {
    private final ResourceLocation field_187506_b;

    public SoundEvent(ResourceLocation name) {
        this.field_187506_b = name;
    }

    public ResourceLocation func_187503_a() { return field_187506_b; }

    @Override
    public String toString() { return "SoundEvent[" + field_187506_b + "]"; }
}
