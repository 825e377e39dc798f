// Stand-in for Forge's EntityViewRenderEvent (host): fog colour, fog density and field of view of the camera.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityViewRenderEvent extends Event {
    private final ActiveRenderInfo info;
    private final double renderPartialTicks;

    /** Real Forge also passes the GameRenderer; nothing here reads it. */
    public EntityViewRenderEvent(ActiveRenderInfo info, double renderPartialTicks) {
        this.info = info;
        this.renderPartialTicks = renderPartialTicks;
    }

    /** Cancel to use the density set here. */
    @Cancelable
    public static class FogDensity extends EntityViewRenderEvent {
        /**
         * density is not kept and setDensity does nothing, unlike Forge, which stores it for the
         * renderer.
         */
        public FogDensity(ActiveRenderInfo info, double renderPartialTicks, float density) {
            super(info, renderPartialTicks);
        }

        public void setDensity(float density) {
        }
    }

    public static class FogColors extends EntityViewRenderEvent {
        /**
         * The colours are dropped and the setters do nothing; Forge stores them.
         */
        public FogColors(ActiveRenderInfo info, float partialTicks, float red, float green, float blue) {
            super(info, partialTicks);
        }

        public void setRed(float red) {
        }

        public void setGreen(float green) {
        }

        public void setBlue(float blue) {
        }
    }

    public static class FOVModifier extends EntityViewRenderEvent {
        private double fov;

        public FOVModifier(ActiveRenderInfo info, double renderPartialTicks, double fov) {
            super(info, renderPartialTicks);
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }
}
