// Stand-in for Mojang's IVertexBuilder (host): the vertex sink interface; the matrix/packed variants default to the plain ones.
package com.mojang.blaze3d.vertex;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

public interface IVertexBuilder {
    IVertexBuilder func_225582_a_(double x, double y, double z);

    IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha);

    IVertexBuilder func_225583_a_(float u, float v);

    IVertexBuilder func_225585_a_(int u, int v);

    IVertexBuilder func_225587_b_(int u, int v);

    IVertexBuilder func_225584_a_(float x, float y, float z);

    void func_181675_d();

    default IVertexBuilder func_227885_a_(float red, float green, float blue, float alpha) {
        return func_225586_a_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /** packed light: low 16 bits block, high 16 bits sky */
    default IVertexBuilder func_227886_a_(int packedLight) {
        return func_225587_b_(packedLight & 65535, packedLight >> 16 & 65535);
    }

    default IVertexBuilder func_227891_b_(int packedOverlay) {
        return func_225585_a_(packedOverlay & 65535, packedOverlay >> 16 & 65535);
    }

    /** position through a matrix; the stand-in does not transform */
    default IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) {
        return func_225582_a_(x, y, z);
    }

    /**
     * Ignores the matrix, unlike vanilla, which transforms the normal by it first.
     */
    default IVertexBuilder func_227887_a_(Matrix3f matrix, float x, float y, float z) {
        return func_225584_a_(x, y, z);
    }
}
