/*
 * Short-lived particle for a sound word. The constructor zeroes velocity and gravity and picks a
 * random size, a random tilt and a fixed 18-tick life. Each tick lifts it by a decaying amount,
 * adds small position and roll jitter, refreshes the sprite and fades alpha over the second half
 * of its life. JOJO_OVERLAY_RENDERER draws the batch with depth testing turned off, then turns it
 * back on.
 */
package com.melvelia.rotp_nextalbum.client.particle;

import com.github.standobyte.jojo.client.ClientUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.particle.IAnimatedSprite;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.IParticleRenderType;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteTexturedParticle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.BasicParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 拟声词粒子：短暂上浮并带随机小抖动，后半段生命周期逐渐淡出。
 * 使用自定义渲染类型，关闭深度测试并开启混合，使其叠加在场景之上显示。
 */
@OnlyIn(Dist.CLIENT)
public class JojoSoundParticle extends SpriteTexturedParticle {
    private final IAnimatedSprite sprites;
    /**
     * The spawn height that Y is rebuilt from on every tick.
     */
    private final double baseY;
    /**
     * The total rise so far, which grows as riseSpeed shrinks.
     */
    private double baseOffsetY;
    private final float baseRoll;
    private static final int FOOTSTEP_LIFETIME = 18;
    /**
     * This rise is added to baseOffsetY after it decays on each tick.
     */
    private double riseSpeed;

    protected JojoSoundParticle(ClientWorld world, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed, IAnimatedSprite spriteSet) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = spriteSet;
        this.baseY = y;
        this.baseOffsetY = 0.0;
        this.riseSpeed = 0.008;
        this.field_187129_i = 0.0;
        this.field_187130_j = 0.0;
        this.field_187131_k = 0.0;
        this.field_70545_g = 0.0F;
        // The size factor ranges from 0.9 to 1.5 times the inherited size.
        this.field_70544_f *= 1.2F + (this.field_187136_p.nextFloat() - 0.5F) * 0.6F;
        // The tilt lies in [-π/4, π/4) radians and is used as the starting roll for both current
        // and previous values.
        float randomAngle = (this.field_187136_p.nextFloat() - 0.5F) * (float)(Math.PI / 2.0);
        this.baseRoll = randomAngle;
        this.field_190014_F = randomAngle;
        this.field_190015_G = randomAngle;
        this.field_70547_e = FOOTSTEP_LIFETIME;
        this.func_217566_b(spriteSet);
    }

    // 不受环境光照影响，写死满亮度
    @Override
    public int func_189214_a(float partialTick) {
        return ClientUtil.MAX_MODEL_LIGHT;
    }

    @Override
    public void func_189213_a() {
        this.field_187123_c = this.field_187126_f;
        this.field_187124_d = this.field_187127_g;
        this.field_187125_e = this.field_187128_h;
        // The previous roll is saved for frame interpolation, just like the position above it.
        this.field_190015_G = this.field_190014_F;

        // The particle is removed once the age before the increment reaches 18.
        if (this.field_70546_d++ >= this.field_70547_e) {
            this.func_187112_i();
            return;
        }

        // The decay happens before the add, so the first tick rises 0.00624. The total rise
        // approaches 0.00624 / 0.22 ≈ 0.028 blocks.
        this.riseSpeed *= 0.78;
        this.baseOffsetY += this.riseSpeed;

        // Jitter is up to ±0.015 per axis. X and Z jitter accumulates as a random walk, while Y
        // jitter is applied fresh each tick and does not build up.
        double jx = (this.field_187136_p.nextDouble() - 0.5) * 0.03;
        double jy = (this.field_187136_p.nextDouble() - 0.5) * 0.03;
        double jz = (this.field_187136_p.nextDouble() - 0.5) * 0.03;
        this.field_187126_f += jx;
        // Y is rebuilt from the spawn Y plus the accumulated offset, not by adding to the current
        // Y.
        this.field_187127_g = this.baseY + this.baseOffsetY + jy;
        this.field_187128_h += jz;
        // The roll wobbles by up to ±0.04 radians around the fixed base tilt instead of drifting.
        this.field_190014_F = this.baseRoll + (this.field_187136_p.nextFloat() - 0.5F) * 0.08F;

        // Refreshes the frame from the sprite set based on the current age.
        this.func_217566_b(this.sprites);

        // The fade uses the already incremented age. With a lifetime of 18, fading starts after
        // age 9, age 12 gives 1 - 3/9 ≈ 0.67, and age 18 gives 0.
        float fadeStart = field_70547_e * 0.5F;
        if (field_70546_d > fadeStart) {
            field_82339_as = Math.max(0.0F, 1.0F - (field_70546_d - fadeStart) / (field_70547_e - fadeStart));
        }
    }

    @Override
    public IParticleRenderType func_217558_b() {
        return JOJO_OVERLAY_RENDERER;
    }

    public static final IParticleRenderType JOJO_OVERLAY_RENDERER = new IParticleRenderType() {
        @Override
        public void func_217600_a(BufferBuilder buffer, TextureManager textureManager) {
            // With depth testing off, the quads draw over any geometry in front of them, and
            // blending lets the faded alpha show.
            RenderSystem.disableDepthTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            textureManager.func_110577_a(AtlasTexture.field_215262_g);
            // Binds the particle atlas and starts a quad batch in the particle vertex format.
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181704_d);
        }

        @Override
        public void func_217599_a(Tessellator tesselator) {
            // Draws the batched quads, then turns depth testing back on so that later rendering is
            // depth-tested again.
            tesselator.func_78381_a();
            RenderSystem.enableDepthTest();
        }

        @Override
        public String toString() {
            return "JOJO_SOUND_OVERLAY";
        }
    };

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
            JojoSoundParticle particle = new JojoSoundParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
            particle.func_217568_a(this.sprites);
            return particle;
        }
    }
}
