// Stand-in for Minecraft's RenderTypeBuffers (host): holds the main buffer source.
package net.minecraft.client.renderer;

public class RenderTypeBuffers {
    /**
     * No per-type fixed buffers here, unlike Minecraft's.
     */
    private final IRenderTypeBuffer.Impl bufferSource = IRenderTypeBuffer.func_228455_a_(new BufferBuilder(256));

    /** getBufferSource */
    public IRenderTypeBuffer.Impl func_228487_b_() {
        return bufferSource;
    }
}
