// Stand-in for Minecraft's Particle (host): position, motion, age and colour; ticking moves it by its motion (no collision).
package net.minecraft.client.particle;

import java.util.Random;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.world.ClientWorld;

public abstract class Particle {
    protected double field_187123_c;
    protected double field_187124_d;
    protected double field_187125_e;
    protected double field_187126_f;
    protected double field_187127_g;
    protected double field_187128_h;
    protected double field_187129_i;
    protected double field_187130_j;
    protected double field_187131_k;
    protected boolean field_187133_m;
    protected boolean field_190017_n = true;
    protected int field_70546_d;
    protected int field_70547_e;
    protected float field_70545_g;
    protected float field_70552_h = 1.0F;
    protected float field_70553_i = 1.0F;
    protected float field_70551_j = 1.0F;
    protected float field_82339_as = 1.0F;
    protected float field_190014_F;
    protected float field_190015_G;
    protected final Random field_187136_p = new Random();

    protected Particle(ClientWorld world, double x, double y, double z) {
        func_187109_b(x, y, z);
        this.field_187123_c = x;
        this.field_187124_d = y;
        this.field_187125_e = z;
        this.field_70547_e = (int) (4.0F / (field_187136_p.nextFloat() * 0.9F + 0.1F));
    }

    protected Particle(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(world, x, y, z);
        // The speeds are kept as given, while Minecraft's constructor adds random spread to them
        // and rescales them.
        this.field_187129_i = xSpeed;
        this.field_187130_j = ySpeed;
        this.field_187131_k = zSpeed;
    }

    /** setPosition */
    public void func_187109_b(double x, double y, double z) {
        field_187126_f = x;
        field_187127_g = y;
        field_187128_h = z;
    }

    /** tick: ages, falls by gravity, moves, slows */
    public void func_189213_a() {
        field_187123_c = field_187126_f;
        field_187124_d = field_187127_g;
        field_187125_e = field_187128_h;
        if (field_70546_d++ >= field_70547_e) {
            func_187112_i();
            return;
        }
        field_187130_j -= 0.04D * field_70545_g;
        func_187110_a(field_187129_i, field_187130_j, field_187131_k);
        // Minecraft also multiplies horizontal motion by 0.7 when the particle is on the ground,
        // and this stub has no ground.
        field_187129_i *= 0.98D;
        field_187130_j *= 0.98D;
        field_187131_k *= 0.98D;
    }

    /** move: no collision on the stand-in */
    public void func_187110_a(double x, double y, double z) {
        // The motion is added straight to the position, while Minecraft's move first clips it
        // against collision boxes in the world.
        field_187126_f += x;
        field_187127_g += y;
        field_187128_h += z;
    }

    /** setExpired */
    public void func_187112_i() {
        field_187133_m = true;
    }

    /** isAlive */
    public boolean func_187113_k() {
        return !field_187133_m;
    }

    /** getBrightnessForRender: the stand-in world has no light, so 0 */
    protected int func_189214_a(float partialTick) {
        return 0;
    }

    /** renderParticle */
    public abstract void func_225606_a_(IVertexBuilder buffer, ActiveRenderInfo renderInfo, float partialTicks);

    /** getRenderType */
    public abstract IParticleRenderType func_217558_b();
}
