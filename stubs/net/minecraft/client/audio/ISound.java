// Stand-in for Minecraft's ISound (host): a sound instance with its id, category and position.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

public interface ISound {
    /** getSoundLocation */
    ResourceLocation func_147650_b();

    /** getCategory */
    SoundCategory func_184365_d();

    /** isGlobal (position relative to the listener) */
    boolean func_217861_m();

    double func_147649_g();

    double func_147654_h();

    double func_147651_i();

    enum AttenuationType {
        NONE,
        LINEAR
    }
}
