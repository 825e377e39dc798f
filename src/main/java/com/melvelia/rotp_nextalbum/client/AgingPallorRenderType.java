/*
 * Provides a single shared RenderType for the aging pallor overlay: a white texture drawn with the
 * render states chained below. It is built once when the class loads. The class extends RenderType
 * so it can reach the protected factory and state fields, and get returns that one instance.
 */
package com.melvelia.rotp_nextalbum.client;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.ResourceLocation;

public final class AgingPallorRenderType extends RenderType {
    /**
     * A plain white texture, so the final colour comes entirely from the vertex colour and alpha
     * that AgingEntityPallorRenderer passes in.
     */
    private static final ResourceLocation WHITE = new ResourceLocation("rotp_nextalbum",
            "textures/misc/white.png");
    /**
     * The GL_QUADS mode and the buffer size of 256 are passed straight to the vanilla factory; the
     * two true flags are affectsCrumbling and sortOnUpload.
     */
    private static final RenderType INSTANCE = func_228633_a_("rotp_nextalbum_aging_pallor",
            DefaultVertexFormats.field_227849_i_, GL11.GL_QUADS, 256, true, true,
            RenderType.State.func_228694_a_()
                    .func_228724_a_(new RenderState.TextureState(WHITE, false, false))
                    .func_228726_a_(field_228515_g_)
                    .func_228716_a_(field_228532_x_)
                    .func_228713_a_(field_228517_i_)
                    .func_228714_a_(field_228491_A_)
                    .func_228719_a_(field_228528_t_)
                    .func_228722_a_(field_228530_v_)
                    .func_228727_a_(field_228496_F_)
                    .func_228715_a_(field_228493_C_)
                    .func_228728_a_(true));

    private AgingPallorRenderType(String name, VertexFormat format, int mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    public static RenderType get() {
        return INSTANCE;
    }
}
