// Stand-in for Minecraft's ModelRenderer (host): a model part with pivot, rotation angles, visibility and children; no boxes.
package net.minecraft.client.renderer.model;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.util.math.vector.Vector3f;

public class ModelRenderer {
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public boolean field_78806_j = true;
    private final List<ModelRenderer> childModels = new ArrayList<>();

    public ModelRenderer(Model model) {
    }

    /** setTextureOffset */
    public ModelRenderer func_217178_a(int x, int y) {
        return this;
    }

    /** addBox(x, y, z, width, height, depth, delta): boxes are not kept, nothing is drawn */
    public ModelRenderer func_228301_a_(float x, float y, float z, float width, float height, float depth, float delta) {
        return this;
    }

    /** setRotationPoint */
    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    /** copyModelAngles: rotation and pivot */
    public void func_217177_a(ModelRenderer other) {
        field_78795_f = other.field_78795_f;
        field_78796_g = other.field_78796_g;
        field_78808_h = other.field_78808_h;
        field_78800_c = other.field_78800_c;
        field_78797_d = other.field_78797_d;
        field_78798_e = other.field_78798_e;
    }

    /** translateRotate: pivot in 1/16 block units, then Z, Y, X rotations */
    public void func_228307_a_(MatrixStack matrixStack) {
        matrixStack.func_227861_a_(field_78800_c / 16.0F, field_78797_d / 16.0F, field_78798_e / 16.0F);
        if (field_78808_h != 0.0F) {
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229193_c_(field_78808_h));
        }
        if (field_78796_g != 0.0F) {
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229193_c_(field_78796_g));
        }
        if (field_78795_f != 0.0F) {
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229193_c_(field_78795_f));
        }
    }

    /** render: this part (no boxes to draw) and its children, when shown */
    public void func_228309_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        if (!field_78806_j) {
            return;
        }
        matrixStack.func_227860_a_();
        func_228307_a_(matrixStack);
        // No addChild exists here, so this list stays empty, unlike Minecraft's.
        for (ModelRenderer child : childModels) {
            child.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        matrixStack.func_227865_b_();
    }
}
