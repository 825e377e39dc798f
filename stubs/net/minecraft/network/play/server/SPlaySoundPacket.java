// Stand-in for Minecraft's SPlaySoundPacket (host): a sound by name to play at a position.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;
import net.minecraft.network.play.IClientPlayNetHandler;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;

public class SPlaySoundPacket implements IPacket<IClientPlayNetHandler> {
    private final ResourceLocation name;
    private final SoundCategory category;
    private final Vector3d pos;
    private final float pitch;

    /**
     * Drops the volume argument, unlike Minecraft, whose packet sends it to the client.
     */
    public SPlaySoundPacket(ResourceLocation name, SoundCategory category, Vector3d pos, float volume, float pitch) {
        this.name = name;
        this.category = category;
        this.pos = pos;
        this.pitch = pitch;
    }
}
