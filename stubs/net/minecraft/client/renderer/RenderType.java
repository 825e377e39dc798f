// Stand-in for Minecraft's RenderType (host): a named render type with its format and state; nothing is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.ResourceLocation;

public class RenderType extends RenderState {
    private final int drawMode;
    private final int bufferSize;
    private final boolean useDelegate;
    private final boolean needsSorting;
    /** the state a factory-made type was built from (null for direct subclasses) */
    public State state;

    /**
     * The format argument is dropped, and drawMode, bufferSize, useDelegate and needsSorting are
     * stored but never read, while Minecraft uses them to begin and draw the buffer.
     */
    public RenderType(String name, VertexFormat format, int drawMode, int bufferSize, boolean useDelegate,
            boolean needsSorting, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.drawMode = drawMode;
        this.bufferSize = bufferSize;
        this.useDelegate = useDelegate;
        this.needsSorting = needsSorting;
    }

    /** makeType */
    public static RenderType func_228633_a_(String name, VertexFormat format, int drawMode, int bufferSize,
            boolean useDelegate, boolean needsSorting, State state) {
        // Each call builds a new instance, so the same inputs give separate objects that compare
        // by identity, for example as separate map keys, while Minecraft interns made types and
        // returns one instance for them.
        RenderType type = new RenderType(name, format, drawMode, bufferSize, useDelegate, needsSorting,
                () -> state.states.forEach(RenderState::func_228547_a_),
                () -> state.states.forEach(RenderState::func_228549_b_));
        type.state = state;
        return type;
    }

    private static RenderType entityType(String name, ResourceLocation texture) {
        // Only the texture goes into the state here, while Minecraft's entity types also add
        // states such as transparency, lightmap and overlay.
        return func_228633_a_(name, DefaultVertexFormats.field_227849_i_, 7, 256, true, false,
                State.func_228694_a_().func_228724_a_(new TextureState(texture, false, false)).func_228728_a_(true));
    }

    /** getEntityCutout */
    public static RenderType func_228638_b_(ResourceLocation texture) {
        return entityType("entity_cutout", texture);
    }

    /** getEntityCutoutNoCull */
    public static RenderType func_228640_c_(ResourceLocation texture) {
        return entityType("entity_cutout_no_cull", texture);
    }

    /** getEntityTranslucentCull */
    public static RenderType func_228654_j_(ResourceLocation texture) {
        return entityType("entity_translucent_cull", texture);
    }

    /** getArmorCutoutNoCull */
    public static RenderType func_239263_a_(ResourceLocation texture) {
        return entityType("armor_cutout_no_cull", texture);
    }

    public static final class State {
        final List<RenderState> states;
        public final boolean outline;

        private State(List<RenderState> states, boolean outline) {
            this.states = states;
            this.outline = outline;
        }

        /** getBuilder */
        public static Builder func_228694_a_() {
            return new Builder();
        }

        public static class Builder {
            private final List<RenderState> states = new ArrayList<>();

            private Builder add(RenderState state) {
                states.add(state);
                return this;
            }

            public Builder func_228724_a_(TextureState state) {
                return add(state);
            }

            public Builder func_228726_a_(TransparencyState state) {
                return add(state);
            }

            public Builder func_228716_a_(DiffuseLightingState state) {
                return add(state);
            }

            public Builder func_228713_a_(AlphaState state) {
                return add(state);
            }

            public Builder func_228714_a_(CullState state) {
                return add(state);
            }

            public Builder func_228719_a_(LightmapState state) {
                return add(state);
            }

            public Builder func_228722_a_(OverlayState state) {
                return add(state);
            }

            public Builder func_228715_a_(DepthTestState state) {
                return add(state);
            }

            public Builder func_228727_a_(WriteMaskState state) {
                return add(state);
            }

            /** build(outline) */
            public State func_228728_a_(boolean outline) {
                return new State(new ArrayList<>(states), outline);
            }
        }
    }
}
