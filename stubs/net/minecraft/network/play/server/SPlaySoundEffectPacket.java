// Stand-in for Minecraft's SPlaySoundEffectPacket (host): a registered sound to play at a position.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;
import net.minecraft.network.play.IClientPlayNetHandler;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class SPlaySoundEffectPacket implements IPacket<IClientPlayNetHandler> {
    private final SoundEvent sound;
    private final SoundCategory category;
    private final double x;
    private final double y;
    private final double z;
    private final float pitch;

    /**
     * Drops the volume argument, unlike Minecraft, whose packet sends it to the client.
     */
    public SPlaySoundEffectPacket(SoundEvent sound, SoundCategory category, double x, double y, double z, float volume, float pitch) {
        this.sound = sound;
        this.category = category;
        this.x = x;
        this.y = y;
        this.z = z;
        this.pitch = pitch;
    }
}
