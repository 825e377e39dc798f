// Stand-in for Minecraft's IParticleRenderType (host): begin/finish of a particle sheet.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;

public interface IParticleRenderType {
    /** PARTICLE_SHEET_TRANSLUCENT */
    IParticleRenderType field_217603_c = new IParticleRenderType() {
        // Empty here, unlike Minecraft's, which binds the particle atlas, enables blending and
        // begins the buffer.
        @Override
        public void func_217600_a(BufferBuilder buffer, TextureManager textureManager) {
        }

        @Override
        public void func_217599_a(Tessellator tessellator) {
            tessellator.func_78381_a();
        }

        @Override
        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };

    /** beginRender */
    void func_217600_a(BufferBuilder buffer, TextureManager textureManager);

    /** finishRender */
    void func_217599_a(Tessellator tessellator);
}
