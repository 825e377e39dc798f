/*
 * Client particle that draws a large, faint, warm-tinted mist sheet drifting slowly on the
 * horizontal plane. The constructor rolls a random heading, speed, lifetime, size and peak
 * opacity. Each tick moves the sheet by its fixed velocity and recomputes alpha through
 * currentAlpha. Rendering rebuilds an upright quad turned to the same heading and raises the light
 * level, and the factory ignores the requested speed.
 */
package com.melvelia.rotp_nextalbum.client.particle;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.particle.IAnimatedSprite;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.IParticleRenderType;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteTexturedParticle;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 老化薄雾粒子：大块半透明面片，沿随机朝向缓慢飘动，并做出入场/退场淡入淡出。
 */
@OnlyIn(Dist.CLIENT)
public class AgingMistParticle extends SpriteTexturedParticle {
    /**
     * Heading in radians, in [0, 2π). Both the drift direction and the quad's rotation about Y are
     * derived from it.
     */
    private final float facingYaw;
    /**
     * Peak opacity, reached between the fade-in and fade-out windows.
     */
    private final float maxAlpha;

    protected AgingMistParticle(ClientWorld world, double x, double y, double z, IAnimatedSprite sprites) {
        super(world, x, y, z);
        this.facingYaw = this.field_187136_p.nextFloat() * 6.2831855F;
        // Speed ranges from 0.0035 to 0.009 blocks per tick and is split into x and z by cos and
        // sin of the heading. Vertical speed and gravity are zero, so the sheet never rises or
        // falls.
        float speed = 0.0035F + this.field_187136_p.nextFloat() * 0.0055F;
        this.field_187129_i = MathHelper.func_76134_b(this.facingYaw) * speed;
        this.field_187130_j = 0.0D;
        this.field_187131_k = MathHelper.func_76126_a(this.facingYaw) * speed;
        this.field_70545_g = 0.0F;
        this.field_190017_n = false;
        // Lifetime is 80 to 134 ticks, because nextInt(55) yields 0 to 54.
        this.field_70547_e = 80 + this.field_187136_p.nextInt(55);
        // The inherited quad size is scaled by a factor between 2.1 and 3.7.
        this.field_70544_f *= 2.1F + this.field_187136_p.nextFloat() * 1.6F;
        // Peak alpha falls between 0.16 and 0.28.
        this.maxAlpha = 0.16F + this.field_187136_p.nextFloat() * 0.12F;
        // The sheet starts invisible, and currentAlpha raises the alpha from the first tick on.
        this.field_82339_as = 0.0F;
        this.field_70552_h = 0.84F;
        this.field_70553_i = 0.80F;
        this.field_70551_j = 0.74F;
        this.func_217568_a(sprites);
    }

    @Override
    public void func_189213_a() {
        // The position before moving is saved so that rendering can interpolate between the last
        // two ticks.
        this.field_187123_c = this.field_187126_f;
        this.field_187124_d = this.field_187127_g;
        this.field_187125_e = this.field_187128_h;

        // The comparison uses the age before the increment, so the particle is removed on the tick
        // where the old age equals the lifetime.
        if (this.field_70546_d++ >= this.field_70547_e) {
            this.func_187112_i();
            return;
        }

        this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
        this.field_82339_as = this.currentAlpha(this.field_70546_d);
    }

    private float currentAlpha(int age) {
        // The fade windows are capped at 18 and 28 ticks. With a lifetime of 100 they are min(18,
        // 22) = 18 and min(28, 32) = 28. Age 9 then gives half of maxAlpha, fading starts from age
        // 73, and age 86 gives maxAlpha * 14 / 28, which is half again.
        float fadeIn = Math.min(18.0F, (float)this.field_70547_e * 0.22F);
        float fadeOut = Math.min(28.0F, (float)this.field_70547_e * 0.32F);
        if (age < fadeIn) {
            return this.maxAlpha * ((float)age / fadeIn);
        }
        // The max with zero keeps alpha from going negative if age passes the lifetime.
        if (age > this.field_70547_e - fadeOut) {
            return this.maxAlpha * Math.max(0.0F, (float)(this.field_70547_e - age) / fadeOut);
        }
        return this.maxAlpha;
    }

    /**
     * 逐帧显式生成四个顶点：用粒子 facingYaw 构造绕 Y 轴的朝向四元数，
     * 四角作为局部坐标 ±1 旋转、缩放，再平移到相对摄像机的位置。
     */
    @Override
    public void func_225606_a_(IVertexBuilder buffer, ActiveRenderInfo info, float partialTicks) {
        // Alpha is recomputed per frame from the same age, so it matches the value the last tick
        // set.
        this.field_82339_as = this.currentAlpha(this.field_70546_d);
        Vector3d camera = info.func_216785_c();
        // The position is interpolated between the previous and current tick, then expressed
        // relative to the camera.
        float x = (float)(MathHelper.func_219803_d(partialTicks, this.field_187123_c, this.field_187126_f) - camera.field_72450_a);
        float y = (float)(MathHelper.func_219803_d(partialTicks, this.field_187124_d, this.field_187127_g) - camera.field_72448_b);
        float z = (float)(MathHelper.func_219803_d(partialTicks, this.field_187125_e, this.field_187128_h) - camera.field_72449_c);

        // The rotation is about the world Y axis only and does not depend on the camera, so the
        // sheet stays upright in a fixed orientation instead of facing the viewer.
        Quaternion rotation = Vector3f.field_229181_d_.func_229193_c_(-this.facingYaw);
        Vector3f[] corners = new Vector3f[] {
                new Vector3f(-1.0F, -1.0F, 0.0F),
                new Vector3f(-1.0F,  1.0F, 0.0F),
                new Vector3f( 1.0F,  1.0F, 0.0F),
                new Vector3f( 1.0F, -1.0F, 0.0F)
        };
        // Corners at ±1 are scaled by size, so each side of the quad spans 2 * size.
        float size = this.func_217561_b(partialTicks);
        for (Vector3f corner : corners) {
            corner.func_214905_a(rotation);
            corner.func_195898_a(size);
            corner.func_195904_b(x, y, z);
        }

        float u0 = this.func_217563_c();
        float u1 = this.func_217564_d();
        float v0 = this.func_217562_e();
        float v1 = this.func_217560_f();
        int light = this.func_189214_a(partialTicks);

        // The left corners take u1 and the right corners take u0, the bottom corners take v1 and
        // the top corners take v0. Each vertex carries the tint, the current alpha and the raised
        // light value.
        buffer.func_225582_a_(corners[0].func_195899_a(), corners[0].func_195900_b(), corners[0].func_195902_c()).func_225583_a_(u1, v1).func_227885_a_(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as).func_227886_a_(light).func_181675_d();
        buffer.func_225582_a_(corners[1].func_195899_a(), corners[1].func_195900_b(), corners[1].func_195902_c()).func_225583_a_(u1, v0).func_227885_a_(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as).func_227886_a_(light).func_181675_d();
        buffer.func_225582_a_(corners[2].func_195899_a(), corners[2].func_195900_b(), corners[2].func_195902_c()).func_225583_a_(u0, v0).func_227885_a_(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as).func_227886_a_(light).func_181675_d();
        buffer.func_225582_a_(corners[3].func_195899_a(), corners[3].func_195900_b(), corners[3].func_195902_c()).func_225583_a_(u0, v1).func_227885_a_(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as).func_227886_a_(light).func_181675_d();
    }

    @Override
    public IParticleRenderType func_217558_b() {
        // Uses the vanilla translucent particle sheet, which is what lets the fractional alpha
        // blend.
        return IParticleRenderType.field_217603_c;
    }

    // 方块光与天空光都至少取 128，避免薄雾在暗处完全变黑
    @Override
    protected int func_189214_a(float partialTicks) {
        int packed = super.func_189214_a(partialTicks);
        // Packed light keeps block light in the low 16 bits and sky light in the high bits. Packed
        // block 0 with sky 240 becomes block 128 with sky 240.
        int block = Math.max(packed & 65535, 128);
        int sky = Math.max(packed >> 16, 128);
        return block | sky << 16;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Factory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public Factory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world,
                double x, double y, double z,
                double xSpeed, double ySpeed, double zSpeed) {
            // The requested speeds are dropped, because the constructor sets all motion itself.
            return new AgingMistParticle(world, x, y, z, this.sprites);
        }
    }
}
