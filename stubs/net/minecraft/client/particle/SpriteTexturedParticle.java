// Stand-in for Minecraft's SpriteTexturedParticle (host, with TexturedParticle's size): a camera-facing quad from a sprite; draws nothing itself.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;

public abstract class SpriteTexturedParticle extends Particle {
    protected float field_70544_f;
    protected TextureAtlasSprite field_217569_E;

    protected SpriteTexturedParticle(ClientWorld world, double x, double y, double z) {
        super(world, x, y, z);
        this.field_70544_f = 0.1F * (field_187136_p.nextFloat() * 0.5F + 0.5F) * 2.0F;
    }

    protected SpriteTexturedParticle(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        this.field_70544_f = 0.1F * (field_187136_p.nextFloat() * 0.5F + 0.5F) * 2.0F;
    }

    /** setSprite */
    protected void func_217567_a(TextureAtlasSprite sprite) {
        field_217569_E = sprite;
    }

    /** selectSpriteRandomly */
    public void func_217568_a(IAnimatedSprite sprites) {
        func_217567_a(sprites.func_217590_a(field_187136_p));
    }

    /** selectSpriteWithAge */
    public void func_217566_b(IAnimatedSprite sprites) {
        func_217567_a(sprites.func_217591_a(field_70546_d, field_70547_e));
    }

    /** getScale */
    public float func_217561_b(float partialTicks) {
        return field_70544_f;
    }

    protected float func_217563_c() {
        return field_217569_E.func_94209_e();
    }

    protected float func_217564_d() {
        return field_217569_E.func_94212_f();
    }

    protected float func_217562_e() {
        return field_217569_E.func_94206_g();
    }

    protected float func_217560_f() {
        return field_217569_E.func_94210_h();
    }

    /** renderParticle: a camera-facing quad, which the stand-in does not draw */
    @Override
    public void func_225606_a_(IVertexBuilder buffer, ActiveRenderInfo renderInfo, float partialTicks) {
    }
}
