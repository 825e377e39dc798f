// Stand-in for GeckoLib's IGeoRenderer (host): walks a geo model's bones and cubes into a vertex builder (which draws nothing).
package software.bernie.geckolib3.renderers.geo;

import javax.annotation.Nullable;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoCube;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.geo.render.built.GeoQuad;
import software.bernie.geckolib3.geo.render.built.GeoVertex;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.util.RenderUtils;

public interface IGeoRenderer<T> {
    @SuppressWarnings("rawtypes")
    AnimatedGeoModel getGeoModelProvider();

    ResourceLocation getTextureLocation(T instance);

    default void render(GeoModel model, T animatable, float partialTicks, RenderType type, MatrixStack matrixStack,
            @Nullable IRenderTypeBuffer renderTypeBuffer, @Nullable IVertexBuilder vertexBuilder, int packedLight,
            int packedOverlay, float red, float green, float blue, float alpha) {
        if (vertexBuilder == null && renderTypeBuffer != null) {
            vertexBuilder = renderTypeBuffer.getBuffer(type);
        }
        for (GeoBone bone : model.topLevelBones) {
            renderRecursively(bone, matrixStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    default void renderRecursively(GeoBone bone, MatrixStack stack, IVertexBuilder buffer, int packedLight,
            int packedOverlay, float red, float green, float blue, float alpha) {
        stack.func_227860_a_();
        RenderUtils.translate(bone, stack);
        RenderUtils.moveToPivot(bone, stack);
        RenderUtils.rotate(bone, stack);
        RenderUtils.scale(bone, stack);
        RenderUtils.moveBackFromPivot(bone, stack);
        if (!bone.isHidden()) {
            for (GeoCube cube : bone.childCubes) {
                stack.func_227860_a_();
                renderCube(cube, stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                stack.func_227865_b_();
            }
        }
        if (!bone.childBonesAreHiddenToo()) {
            for (GeoBone child : bone.childBones) {
                renderRecursively(child, stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
        stack.func_227865_b_();
    }

    default void renderCube(GeoCube cube, MatrixStack stack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        RenderUtils.moveToPivot(cube, stack);
        RenderUtils.rotate(cube, stack);
        RenderUtils.moveBackFromPivot(cube, stack);
        Matrix4f matrix4f = stack.func_227866_c_().func_227870_a_();
        Matrix3f matrix3f = stack.func_227866_c_().func_227872_b_();
        for (GeoQuad quad : cube.quads) {
            if (quad == null) {
                continue;
            }
            Vector3f normal = quad.normal.func_229195_e_();
            normal.func_229188_a_(matrix3f);
            for (GeoVertex vertex : quad.vertices) {
                buffer.func_227888_a_(matrix4f, vertex.position.func_195899_a(), vertex.position.func_195900_b(),
                        vertex.position.func_195902_c())
                        .func_227885_a_(red, green, blue, alpha)
                        .func_225583_a_(vertex.textureU, vertex.textureV)
                        .func_227891_b_(packedOverlay)
                        .func_227886_a_(packedLight)
                        .func_227887_a_(matrix3f, normal.func_195899_a(), normal.func_195900_b(), normal.func_195902_c())
                        .func_181675_d();
            }
        }
    }

    default RenderType getRenderType(T animatable, float partialTicks, MatrixStack stack,
            @Nullable IRenderTypeBuffer renderTypeBuffer, @Nullable IVertexBuilder vertexBuilder, int packedLightIn,
            ResourceLocation textureLocation) {
        return RenderType.func_228638_b_(textureLocation);
    }

    default Integer getUniqueID(T animatable) {
        return animatable.hashCode();
    }
}
