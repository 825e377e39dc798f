// Stand-in for Minecraft's IRenderTypeBuffer (host): hands out one buffer per render type; finishing draws nothing.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);

    /** getImpl(BufferBuilder) */
    static IRenderTypeBuffer.Impl func_228455_a_(BufferBuilder fallback) {
        return new Impl(fallback);
    }

    class Impl implements IRenderTypeBuffer {
        /** buffers handed out, by render type (host-side, readable by tests) */
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        /**
         * The fallback is ignored; Minecraft shares it among types that have no fixed buffer.
         */
        protected Impl(BufferBuilder fallback) {
        }

        @Override
        public IVertexBuilder getBuffer(RenderType type) {
            BufferBuilder buffer = buffers.get(type);
            if (buffer == null) {
                buffer = new BufferBuilder(256);
                buffers.put(type, buffer);
            }
            return buffer;
        }

        /** finish: ends every buffer */
        public void func_228461_a_() {
            for (BufferBuilder buffer : buffers.values()) {
                buffer.func_178977_d();
            }
        }
    }
}
