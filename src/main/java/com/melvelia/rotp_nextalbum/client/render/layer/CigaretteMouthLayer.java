/*
 * Draws lit cigarettes at a player's mouth as an extra player render layer. The per-player count
 * comes from ClientCigaretteState, looked up by the player's entity id. Nothing is drawn when that
 * count is zero or less, when CigaretteModels.hand(true) gives no model, or when func_82150_aj()
 * is true. Otherwise one lit stack is rendered count times through CigaretteModels.renderHand,
 * with each copy fanned out at its own angle.
 */
package com.melvelia.rotp_nextalbum.client.render.layer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.client.CigaretteModels;
import com.melvelia.rotp_nextalbum.client.ClientCigaretteState;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.SpiritCigaretteItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.vector.Vector3f;

public class CigaretteMouthLayer extends LayerRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {

    public CigaretteMouthLayer(IEntityRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, AbstractClientPlayerEntity player, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        int count = ClientCigaretteState.getMouthCount(player.func_145782_y());
        if (count <= 0 || CigaretteModels.hand(true) == null || player.func_82150_aj()) return;

        // A fresh stack is built on every call and flagged lit, so what is drawn never comes from
        // an item the player actually holds.
        ItemStack stack = new ItemStack(InitItems.SPIRIT_CIGARETTE.get());
        SpiritCigaretteItem.setLit(stack, true);
        ItemRenderer itemRenderer = Minecraft.func_71410_x().func_175599_af();

        matrixStack.func_227860_a_();
        func_215332_c().func_205072_a().func_228307_a_(matrixStack);
        // These offsets and the 180 degree turn are applied once to the whole group, before the
        // per-cigarette loop adds its own angle, scale and offset.
        matrixStack.func_227861_a_(0.0, -0.1, -0.2);
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        for (int i = 0; i < count; i++) {
            matrixStack.func_227860_a_();
            // The index is centered on zero so the fan is symmetric. With count 3 it gives -1, 0
            // and 1, which is -32, 0 and 32 degrees. With count 2 it gives -0.5 and 0.5, which is
            // -16 and 16 degrees.
            float centered = count == 1 ? 0.0F : i - (count - 1) * 0.5F;
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(centered * 32.0F));
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(172.0F));
            matrixStack.func_227862_a_(0.55F, 0.55F, 0.55F);
            matrixStack.func_227861_a_(-0.46875, -0.03125, -0.75);
            CigaretteModels.renderHand(itemRenderer, stack, true, matrixStack, buffer, packedLight, OverlayTexture.field_229196_a_);
            matrixStack.func_227865_b_();
        }

        matrixStack.func_227865_b_();
    }
}
