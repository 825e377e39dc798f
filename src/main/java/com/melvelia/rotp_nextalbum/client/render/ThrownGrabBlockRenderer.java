/*
 * Draws a thrown grabbed-block entity by rendering the block state it carries with the game's
 * block renderer, turned by the entity's yaw, and then runs the base EntityRenderer pass. Only
 * states whose render type is MODEL are drawn. For any other type only the base render runs.
 */
package com.melvelia.rotp_nextalbum.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.entity.ThrownGrabBlockEntity;

import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.model.data.EmptyModelData;

public class ThrownGrabBlockRenderer extends EntityRenderer<ThrownGrabBlockEntity> {

    public ThrownGrabBlockRenderer(EntityRendererManager manager) {
        super(manager);
        this.field_76989_e = 0.5F;
    }

    @Override
    public void func_225623_a_(ThrownGrabBlockEntity entity, float entityYaw, float partialTicks,
                               MatrixStack matrix, IRenderTypeBuffer buffer, int light) {
        BlockState state = entity.getBlockState();
        if (state.func_185901_i() == BlockRenderType.MODEL) {
            // The push and the matching pop bracket the rotation and offset, so they do not carry
            // over into the base render call below.
            matrix.func_227860_a_();
            // The block is turned by the negated entity yaw, about the entity position.
            matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-entityYaw));
            // The -0.5 offset on X and Z, after the turn, moves the block's corner so the block
            // sits centred over the entity position.
            matrix.func_227861_a_(-0.5D, 0.0D, -0.5D);
            // The block is drawn with the entity's packed light, a fixed overlay value and empty
            // model data.
            Minecraft.func_71410_x().func_175602_ab().renderBlock(state, matrix, buffer, light,
                    OverlayTexture.field_229196_a_, EmptyModelData.INSTANCE);
            matrix.func_227865_b_();
        }
        // Runs whether or not the block was drawn, so the base render always happens.
        super.func_225623_a_(entity, entityYaw, partialTicks, matrix, buffer, light);
    }

    @Override
    public ResourceLocation func_110775_a(ThrownGrabBlockEntity entity) {
        // Every entity of this type reports the same atlas location; the block itself is drawn by
        // the block renderer above.
        return AtlasTexture.field_110575_b;
    }
}
