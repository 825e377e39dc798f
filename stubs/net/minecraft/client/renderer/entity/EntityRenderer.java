// Stand-in for Minecraft's EntityRenderer (host): draws nothing; render posts Forge's RenderNameplateEvent and decides on the name tag as the real one does.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.RenderNameplateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderer<T extends Entity> {
    protected float field_76989_e;

    protected EntityRenderer(EntityRendererManager renderManager) {
    }

    /** shouldRender */
    public boolean func_225626_a_(T entity, ClippingHelper camera, double camX, double camY, double camZ) {
        // Unlike Minecraft's, there is no render-distance check and the box is not grown.
        return camera.func_228957_a_(entity.func_174813_aQ());
    }

    /** render: only the name tag decision, the rest draws nothing */
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        RenderNameplateEvent event = new RenderNameplateEvent(entity, entity.func_145748_c_(), this, matrixStack,
                buffer, packedLight, partialTicks);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DENY
                && (event.getResult() == Event.Result.ALLOW || func_225627_b_(entity))) {
            func_225629_a_(entity, event.getContent(), matrixStack, buffer, packedLight);
        }
    }

    /** canRenderName: not for the camera entity itself, nor when invisible */
    protected boolean func_225627_b_(T entity) {
        return entity != Minecraft.func_71410_x().func_175606_aa() && !entity.func_82150_aj();
    }

    /** renderName */
    protected void func_225629_a_(T entity, ITextComponent name, MatrixStack matrixStack, IRenderTypeBuffer buffer,
            int packedLight) {
    }

    /** getBlockLight */
    protected int func_225624_a_(T entity, BlockPos pos) {
        // Fixed here; Minecraft's reads the world's block light.
        return 0;
    }

    /** getSkyLight */
    protected int func_239381_b_(T entity, BlockPos pos) {
        // Fixed here; Minecraft's reads the world's sky light.
        return 15;
    }

    /** getEntityTexture */
    public abstract ResourceLocation func_110775_a(T entity);
}
