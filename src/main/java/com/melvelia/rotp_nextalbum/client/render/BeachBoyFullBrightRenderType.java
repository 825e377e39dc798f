/*
 * Builds texture-bound render types for the Beach Boy hook and line. Each factory chains the State
 * builder into a composite state and passes it to the RenderType factory with a name, a vertex
 * format, GL_QUADS, a 256 buffer size and two flags. The three factories share the texture setup
 * and most of their states, and differ only in the few states noted at each one. Each call builds
 * a new type for the texture it is given. The private constructor only forwards its arguments to
 * RenderType.
 */
package com.melvelia.rotp_nextalbum.client.render;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.ResourceLocation;

/**
 * Full-bright render types for the Beach Boy hook and line.
 */
public final class BeachBoyFullBrightRenderType extends RenderType {

    private BeachBoyFullBrightRenderType(String name, VertexFormat format, int glMode, int bufferSize,
                                         boolean affectsCrumbling, boolean sortOnUpload,
                                         Runnable setupState, Runnable clearState) {
        super(name, format, glMode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /** Solid hook mesh, full bright. */
    public static RenderType hook(ResourceLocation texture) {
        // Both texture-state flags are false in all three factories; the final builder call,
        // taking true, produces the finished State.
        State renderState = State.func_228694_a_()
                .func_228724_a_(new RenderState.TextureState(texture, false, false))
                .func_228726_a_(field_228510_b_)
                .func_228716_a_(field_228533_y_)
                .func_228713_a_(field_228517_i_)
                .func_228714_a_(field_228491_A_)
                .func_228719_a_(field_228529_u_)
                .func_228722_a_(field_228530_v_)
                .func_228728_a_(true);
        // The two booleans after 256 follow the constructor's order, affectsCrumbling then
        // sortOnUpload, here true and false.
        return func_228633_a_("rotp_nextalbum_beach_boy_hook_fullbright",
                DefaultVertexFormats.field_227849_i_, GL11.GL_QUADS, 256, true, false, renderState);
    }

    /** Hook mesh drawn see-through, full bright. */
    public static RenderType hookSeeThrough(ResourceLocation texture) {
        // Against hook, this passes field_228534_z_ instead of field_228491_A_ to func_228714_a_
        // and adds the func_228715_a_ and func_228727_a_ states, the second shared with line.
        State renderState = State.func_228694_a_()
                .func_228724_a_(new RenderState.TextureState(texture, false, false))
                .func_228726_a_(field_228510_b_)
                .func_228716_a_(field_228533_y_)
                .func_228713_a_(field_228517_i_)
                .func_228714_a_(field_228534_z_)
                .func_228719_a_(field_228529_u_)
                .func_228722_a_(field_228530_v_)
                .func_228715_a_(field_228492_B_)
                .func_228727_a_(field_228496_F_)
                .func_228728_a_(true);
        return func_228633_a_("rotp_nextalbum_beach_boy_hook_see_through",
                DefaultVertexFormats.field_227849_i_, GL11.GL_QUADS, 256, true, false, renderState);
    }

    /** Thread line, full bright. */
    public static RenderType line(ResourceLocation texture) {
        // Against hook, line changes the arguments to func_228726_a_ and func_228722_a_ and adds
        // func_228727_a_(field_228496_F_), which hookSeeThrough also sets.
        State renderState = State.func_228694_a_()
                .func_228724_a_(new RenderState.TextureState(texture, false, false))
                .func_228726_a_(field_228515_g_)
                .func_228716_a_(field_228533_y_)
                .func_228713_a_(field_228517_i_)
                .func_228714_a_(field_228491_A_)
                .func_228719_a_(field_228529_u_)
                .func_228722_a_(field_228531_w_)
                .func_228727_a_(field_228496_F_)
                .func_228728_a_(true);
        // Only this type passes true for sortOnUpload, so its quads are sorted when the buffer is
        // uploaded.
        return func_228633_a_("rotp_nextalbum_beach_boy_line_fullbright",
                DefaultVertexFormats.field_227849_i_, GL11.GL_QUADS, 256, true, true, renderState);
    }
}
