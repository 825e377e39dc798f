// Stand-in for Forge's PlaySoundEvent (host): a client sound about to play; the result sound is what plays.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.audio.ISound;
import net.minecraftforge.eventbus.api.Event;

public class PlaySoundEvent extends Event {
    private final ISound sound;
    private ISound result;

    /** Real Forge also passes the SoundEngine; nothing here reads it. */
    public PlaySoundEvent(ISound sound) {
        this.sound = sound;
        this.result = sound;
    }

    public ISound getSound() {
        return sound;
    }

    /**
     * Forge also has setResultSound; this stub has none.
     */
    public ISound getResultSound() {
        return result;
    }
}
