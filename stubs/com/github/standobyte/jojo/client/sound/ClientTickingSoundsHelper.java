// Stand-in for JoJo's ClientTickingSoundsHelper (client): entity sounds that play until their stop condition holds.
package com.github.standobyte.jojo.client.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.util.SoundEvent;

public class ClientTickingSoundsHelper {
    private static final List<PlayingSound> PLAYING = new ArrayList<>();

    // The sound keeps playing while the predicate holds for the entity (and the entity is alive).
    public static void playStoppableEntitySound(Entity entity, SoundEvent sound, float volume, float pitch, boolean looping,
            Predicate<Entity> playWhile) {
        PLAYING.add(new PlayingSound(entity, sound, volume, pitch, looping, playWhile));
    }

    // Host-side: one client tick; drops the sounds whose condition stopped holding.
    public static void tick() {
        Iterator<PlayingSound> it = PLAYING.iterator();
        while (it.hasNext()) {
            PlayingSound s = it.next();
            if (!s.entity.func_70089_S() || !s.playWhile.test(s.entity) || !s.looping) {
                it.remove();
            }
        }
    }

    public static List<PlayingSound> getPlaying() {
        return Collections.unmodifiableList(PLAYING);
    }

    public static class PlayingSound {
        public final Entity entity;
        public final SoundEvent sound;
        public final float volume;
        public final float pitch;
        public final boolean looping;
        private final Predicate<Entity> playWhile;

        PlayingSound(Entity entity, SoundEvent sound, float volume, float pitch, boolean looping, Predicate<Entity> playWhile) {
            this.entity = entity;
            this.sound = sound;
            this.volume = volume;
            this.pitch = pitch;
            this.looping = looping;
            this.playWhile = playWhile;
        }
    }
}
