// Stand-in for Minecraft's SoundHandler (host): playing posts Forge's PlaySoundEvent and records the resulting sound; nothing is heard.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundHandler {
    private final Map<ResourceLocation, SoundEventAccessor> accessors = new HashMap<>();
    /** host-side: every sound that played, after listeners had their say */
    public final List<ISound> playedSounds = new ArrayList<>();

    /** getAccessor */
    @Nullable
    public SoundEventAccessor func_184398_a(ResourceLocation location) {
        // Always null, since nothing fills the map, unlike Minecraft's loaded sounds.
        return accessors.get(location);
    }

    /** play */
    public void func_147682_a(ISound sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        ISound result = event.getResultSound();
        if (result != null) {
            playedSounds.add(result);
        }
    }
}
