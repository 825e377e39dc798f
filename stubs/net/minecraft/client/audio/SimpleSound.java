// Stand-in for Minecraft's SimpleSound (host): a plain sound instance at a position.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class SimpleSound implements ISound {
    protected final ResourceLocation field_147664_a;
    protected final SoundCategory field_184368_f;
    protected final double field_147660_d;
    protected final double field_147661_e;
    protected final double field_147658_f;
    protected final boolean field_204201_l;

    public SimpleSound(SoundEvent sound, SoundCategory category, float volume, float pitch, double x, double y, double z) {
        this(sound.func_187503_a(), category, volume, pitch, false, 0, ISound.AttenuationType.LINEAR, x, y, z, false);
    }

    /**
     * Volume, pitch, repeat, repeat delay and attenuation are dropped, though Minecraft's
     * SimpleSound keeps and reports them. Only the id, category, position and global flag are
     * kept.
     */
    public SimpleSound(ResourceLocation sound, SoundCategory category, float volume, float pitch, boolean repeat,
            int repeatDelay, ISound.AttenuationType attenuation, double x, double y, double z, boolean global) {
        this.field_147664_a = sound;
        this.field_184368_f = category;
        this.field_147660_d = x;
        this.field_147661_e = y;
        this.field_147658_f = z;
        this.field_204201_l = global;
    }

    @Override
    public ResourceLocation func_147650_b() {
        return field_147664_a;
    }

    @Override
    public SoundCategory func_184365_d() {
        return field_184368_f;
    }

    @Override
    public boolean func_217861_m() {
        return field_204201_l;
    }

    @Override
    public double func_147649_g() {
        return field_147660_d;
    }

    @Override
    public double func_147654_h() {
        return field_147661_e;
    }

    @Override
    public double func_147651_i() {
        return field_147658_f;
    }
}
