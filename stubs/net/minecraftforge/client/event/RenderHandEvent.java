// Stand-in for Forge's RenderHandEvent (host): before a first-person hand is drawn; cancelling skips it.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderHandEvent extends Event {
    private final Hand hand;
    private final MatrixStack mat;
    private final IRenderTypeBuffer buffers;
    private final int light;
    private final float partialTicks;
    private final float swingProgress;
    private final float equipProgress;
    private final ItemStack stack;

    /**
     * interpolatedPitch is dropped and the stored stack has no getter here, while Forge exposes
     * both through getInterpolatedPitch and getItemStack.
     */
    public RenderHandEvent(Hand hand, MatrixStack mat, IRenderTypeBuffer buffers, int light, float partialTicks,
                           float interpolatedPitch, float swingProgress, float equipProgress, ItemStack stack) {
        this.hand = hand;
        this.mat = mat;
        this.buffers = buffers;
        this.light = light;
        this.partialTicks = partialTicks;
        this.swingProgress = swingProgress;
        this.equipProgress = equipProgress;
        this.stack = stack;
    }

    public Hand getHand() {
        return hand;
    }

    public MatrixStack getMatrixStack() {
        return mat;
    }

    public IRenderTypeBuffer getBuffers() {
        return buffers;
    }

    public int getLight() {
        return light;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    public float getSwingProgress() {
        return swingProgress;
    }

    public float getEquipProgress() {
        return equipProgress;
    }
}
