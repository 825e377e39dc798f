package com.melvelia.rotp_nextalbum.client.particle;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.IParticleData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 拟声词粒子管理器
 */
@OnlyIn(Dist.CLIENT)
public class OnomatopoeiaParticleManager {
    private OnomatopoeiaParticleManager() {
    }

    /**
     * 在世界中生成拟声词粒子
     *
     * @param world   客户端世界
     * @param particleData 粒子数据
     * @param x 世界X坐标
     * @param y 世界Y坐标
     * @param z 世界Z坐标
     */
    public static void spawnFootstepParticle(ClientWorld world, IParticleData particleData,
                                              double x, double y, double z) {
        // The force flag is true and velocity is zero; the particle gives itself its own motion.
        world.func_195590_a(particleData, true, x, y, z, 0.0, 0.0, 0.0);
    }

    public static boolean isEnabled() {
        return true;
    }
}
