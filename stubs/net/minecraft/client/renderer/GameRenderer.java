// Stand-in for Minecraft's GameRenderer (host): holds the camera.
package net.minecraft.client.renderer;

public class GameRenderer {
    private final ActiveRenderInfo activeRender = new ActiveRenderInfo();

    /** getActiveRenderInfo */
    public ActiveRenderInfo func_215316_n() {
        return activeRender;
    }
}
