// Stand-in for GeckoLib's RenderUtils (host): bone and cube transforms applied to a matrix stack (pivots in 1/16 block units).
package software.bernie.geckolib3.util;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.math.vector.Vector3f;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoCube;

public class RenderUtils {
    public static void translate(GeoBone bone, MatrixStack stack) {
        stack.func_227861_a_(-bone.getPositionX() / 16.0F, bone.getPositionY() / 16.0F, bone.getPositionZ() / 16.0F);
    }

    public static void moveToPivot(GeoBone bone, MatrixStack stack) {
        stack.func_227861_a_(bone.rotationPointX / 16.0F, bone.rotationPointY / 16.0F, bone.rotationPointZ / 16.0F);
    }

    public static void moveBackFromPivot(GeoBone bone, MatrixStack stack) {
        stack.func_227861_a_(-bone.rotationPointX / 16.0F, -bone.rotationPointY / 16.0F, -bone.rotationPointZ / 16.0F);
    }

    public static void scale(GeoBone bone, MatrixStack stack) {
        stack.func_227862_a_(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
    }

    public static void rotate(GeoBone bone, MatrixStack stack) {
        rotate(bone.getRotationX(), bone.getRotationY(), bone.getRotationZ(), stack);
    }

    public static void moveToPivot(GeoCube cube, MatrixStack stack) {
        stack.func_227861_a_(cube.pivot.func_195899_a() / 16.0F, cube.pivot.func_195900_b() / 16.0F,
                cube.pivot.func_195902_c() / 16.0F);
    }

    public static void moveBackFromPivot(GeoCube cube, MatrixStack stack) {
        stack.func_227861_a_(-cube.pivot.func_195899_a() / 16.0F, -cube.pivot.func_195900_b() / 16.0F,
                -cube.pivot.func_195902_c() / 16.0F);
    }

    public static void rotate(GeoCube cube, MatrixStack stack) {
        rotate(cube.rotation.func_195899_a(), cube.rotation.func_195900_b(), cube.rotation.func_195902_c(), stack);
    }

    private static void rotate(float x, float y, float z, MatrixStack stack) {
        if (z != 0.0F) {
            stack.func_227863_a_(Vector3f.field_229183_f_.func_229193_c_(z));
        }
        if (y != 0.0F) {
            stack.func_227863_a_(Vector3f.field_229181_d_.func_229193_c_(y));
        }
        if (x != 0.0F) {
            stack.func_227863_a_(Vector3f.field_229179_b_.func_229193_c_(x));
        }
    }
}
