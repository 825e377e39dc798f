// Stand-in for Forge's RenderWorldLastEvent (host): after the world is drawn, for extra drawing.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderWorldLastEvent extends Event {
    private final MatrixStack mat;
    private final float partialTicks;

    /** Real Forge also passes the WorldRenderer, projection matrix and finish time; nothing here reads them. */
    public RenderWorldLastEvent(MatrixStack mat, float partialTicks) {
        this.mat = mat;
        this.partialTicks = partialTicks;
    }

    public MatrixStack getMatrixStack() {
        return mat;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
