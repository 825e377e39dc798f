/*
 * Maps sound ids to candidate particles. Exact ids are registered with register, and path suffixes
 * are registered with registerSuffix as a fallback. getRandomParticle picks uniformly from the
 * matched list, and contains reports whether any mapping applies.
 */
package com.melvelia.rotp_nextalbum.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.particles.IParticleData;
import net.minecraft.util.ResourceLocation;

public class JojoSoundManager {
    private static final Map<ResourceLocation, List<IParticleData>> SOUND_PARTICLE_MAP = new HashMap<>();
    private static final Map<String, List<IParticleData>> SUFFIX_PARTICLE_MAP = new HashMap<>();
    private static final Random RANDOM = new Random();

    public static void register(ResourceLocation soundId, IParticleData... particles) {
        // Registering the same id again replaces its list; the list is a fixed-size view over the
        // varargs array.
        SOUND_PARTICLE_MAP.put(soundId, Arrays.asList(particles));
    }

    public static void registerSuffix(String suffix, IParticleData... particles) {
        SUFFIX_PARTICLE_MAP.put(suffix, Arrays.asList(particles));
    }

    public static IParticleData getRandomParticle(ResourceLocation soundId) {
        List<IParticleData> particles = SOUND_PARTICLE_MAP.get(soundId);
        // An exact entry with an empty list also falls back to the suffixes.
        if (particles == null || particles.isEmpty()) {
            // Check for suffix match
            String path = soundId.func_110623_a();
            // Suffixes are scanned in HashMap order and the first match wins, so overlapping
            // suffixes have no fixed priority.
            for (Map.Entry<String, List<IParticleData>> entry : SUFFIX_PARTICLE_MAP.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    particles = entry.getValue();
                    break;
                }
            }
        }
        
        // Null when nothing matches or the matched list is empty.
        if (particles == null || particles.isEmpty()) return null;
        return particles.get(RANDOM.nextInt(particles.size()));
    }

    public static boolean contains(ResourceLocation soundId) {
        // Unlike getRandomParticle, an exact key with an empty list still counts as found here.
        if (SOUND_PARTICLE_MAP.containsKey(soundId)) return true;
        
        String path = soundId.func_110623_a();
        for (String suffix : SUFFIX_PARTICLE_MAP.keySet()) {
            if (path.endsWith(suffix)) return true;
        }
        return false;
    }
}
