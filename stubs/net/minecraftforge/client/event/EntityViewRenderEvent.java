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

    public ActiveRenderInfo getInfo() {
        return info;
    }

    public double getRenderPartialTicks() {
        return renderPartialTicks;
    }

    /** Cancel to use the density set here. */
    @Cancelable
    public static class FogDensity extends EntityViewRenderEvent {
        private float density;

        public FogDensity(ActiveRenderInfo info, double renderPartialTicks, float density) {
            super(info, renderPartialTicks);
            this.density = density;
        }

        public float getDensity() {
            return density;
        }

        public void setDensity(float density) {
            this.density = density;
        }
    }

    public static class FogColors extends EntityViewRenderEvent {
        private float red;
        private float green;
        private float blue;

        public FogColors(ActiveRenderInfo info, float partialTicks, float red, float green, float blue) {
            super(info, partialTicks);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public float getGreen() {
            return green;
        }

        public float getBlue() {
            return blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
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
