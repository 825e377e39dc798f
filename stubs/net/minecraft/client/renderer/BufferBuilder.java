// Stand-in for Minecraft's BufferBuilder (host): a vertex sink that keeps no data and only counts finished vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder implements IVertexBuilder {
    public int vertexCount;

    public BufferBuilder(int bufferSize) {
    }

    /** begin(glMode, format) */
    public void func_181668_a(int glMode, VertexFormat format) {
    }

    /** finishDrawing */
    public void func_178977_d() {
    }

    /**
     * Each element call here drops its values and returns this, where Minecraft's builder writes
     * them into its byte buffer.
     */
    @Override
    public IVertexBuilder func_225582_a_(double x, double y, double z) {
        return this;
    }

    @Override
    public IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        return this;
    }

    @Override
    public IVertexBuilder func_225585_a_(int u, int v) {
        return this;
    }

    @Override
    public IVertexBuilder func_225587_b_(int u, int v) {
        return this;
    }

    @Override
    public IVertexBuilder func_225584_a_(float x, float y, float z) {
        return this;
    }

    @Override
    public void func_181675_d() {
        vertexCount++;
    }
}
