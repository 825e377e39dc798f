// Stand-in for Forge's PlaySoundAtEntityEvent (host): a sound played at an entity; listeners may change it.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class PlaySoundAtEntityEvent extends EntityEvent {
    private SoundEvent name;
    private SoundCategory category;
    private final float volume;
    private final float pitch;
    private float newVolume;
    private float newPitch;

    /**
     * Forge also offers setSound, setCategory, setPitch, getDefaultVolume and getDefaultPitch;
     * here only volume can change.
     */
    public PlaySoundAtEntityEvent(Entity entity, SoundEvent name, SoundCategory category, float volume, float pitch) {
        super(entity);
        this.name = name;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
        this.newVolume = volume;
        this.newPitch = pitch;
    }

    public SoundEvent getSound() {
        return name;
    }

    public SoundCategory getCategory() {
        return category;
    }

    public float getVolume() {
        return newVolume;
    }

    public void setVolume(float value) {
        this.newVolume = value;
    }

    public float getPitch() {
        return newPitch;
    }
}
