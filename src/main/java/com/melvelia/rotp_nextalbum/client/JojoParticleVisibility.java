package com.melvelia.rotp_nextalbum.client;

import com.github.standobyte.jojo.power.impl.stand.StandUtil;
import com.melvelia.rotp_nextalbum.NextAlbumConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Gate for onomatopoeia particles: requires both the config flag and the local player
 * being able to see Stands (see {@link StandUtil#clStandEntityVisibleTo}).
 */
@OnlyIn(Dist.CLIENT)
public final class JojoParticleVisibility {

    private JojoParticleVisibility() {}

    /**
     * False when no local player exists, such as before a world is joined.
     */
    public static boolean canSeeStands() {
        Minecraft mc = Minecraft.func_71410_x();
        PlayerEntity player = mc.field_71439_g;
        return player != null && StandUtil.clStandEntityVisibleTo(player);
    }

    public static boolean shouldShowOnomatopoeiaParticles() {
        // The config is checked first, so the visibility check runs only when the particles are
        // enabled.
        return NextAlbumConfig.getCommonConfig(true).onomatopoeiaParticlesEnabled.get()
                && canSeeStands();
    }
}
