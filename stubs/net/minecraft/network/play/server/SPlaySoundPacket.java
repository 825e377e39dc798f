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
    private final float volume;
    private final float pitch;

    public SPlaySoundPacket(ResourceLocation name, SoundCategory category, Vector3d pos, float volume, float pitch) {
        this.name = name;
        this.category = category;
        this.pos = pos;
        this.volume = volume;
        this.pitch = pitch;
    }

    public ResourceLocation func_197698_a() { return name; }

    public SoundCategory func_186977_b() { return category; }

    public double func_149207_d() { return pos.field_72450_a; }

    public double func_149211_e() { return pos.field_72448_b; }

    public double func_149210_f() { return pos.field_72449_c; }

    public float func_149208_g() { return volume; }

    public float func_149209_h() { return pitch; }
}
