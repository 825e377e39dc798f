// Stand-in for Minecraft's RenderState (host): named state pieces with setup/clear actions; the states the mod names.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public abstract class RenderState {
    protected final String field_228509_a_;
    private final Runnable setupState;
    private final Runnable clearState;

    /**
     * Every state built in this stub sets up and clears with the no-op none, so running a render
     * type changes nothing, while Minecraft's states switch OpenGL settings such as blending,
     * culling and depth testing.
     */
    protected static final TransparencyState field_228510_b_ = new TransparencyState("no_transparency", RenderState::none, RenderState::none);
    protected static final TransparencyState field_228515_g_ = new TransparencyState("translucent_transparency", RenderState::none, RenderState::none);
    protected static final DiffuseLightingState field_228532_x_ = new DiffuseLightingState(true);
    protected static final DiffuseLightingState field_228533_y_ = new DiffuseLightingState(false);
    protected static final AlphaState field_228517_i_ = new AlphaState(0.003921569F);
    protected static final CullState field_228491_A_ = new CullState(true);
    protected static final CullState field_228534_z_ = new CullState(false);
    protected static final LightmapState field_228528_t_ = new LightmapState(true);
    protected static final LightmapState field_228529_u_ = new LightmapState(false);
    protected static final OverlayState field_228530_v_ = new OverlayState(true);
    protected static final OverlayState field_228531_w_ = new OverlayState(false);
    protected static final DepthTestState field_228492_B_ = new DepthTestState("always", 519);
    protected static final DepthTestState field_228493_C_ = new DepthTestState("==", 514);
    protected static final WriteMaskState field_228496_F_ = new WriteMaskState(true, false);

    public RenderState(String name, Runnable setupState, Runnable clearState) {
        this.field_228509_a_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    private static void none() {
    }

    public void func_228547_a_() {
        setupState.run();
    }

    public void func_228549_b_() {
        clearState.run();
    }

    @Override
    public String toString() {
        return field_228509_a_;
    }

    public static class TransparencyState extends RenderState {
        public TransparencyState(String name, Runnable setup, Runnable clear) {
            super(name, setup, clear);
        }
    }

    public static class TextureState extends RenderState {
        private final ResourceLocation texture;
        private final boolean blur;
        private final boolean mipmap;

        public TextureState(ResourceLocation texture, boolean blur, boolean mipmap) {
            // Here the texture and flags only feed toString, while Minecraft's texture state binds
            // the texture and sets its blur and mipmap filtering.
            super("texture", RenderState::none, RenderState::none);
            this.texture = texture;
            this.blur = blur;
            this.mipmap = mipmap;
        }

        @Override
        public String toString() {
            return field_228509_a_ + "[" + texture + "(blur=" + blur + ", mipmap=" + mipmap + ")]";
        }
    }

    public static class DiffuseLightingState extends RenderState {
        public DiffuseLightingState(boolean enabled) {
            super("diffuse_lighting=" + enabled, RenderState::none, RenderState::none);
        }
    }

    public static class AlphaState extends RenderState {
        public AlphaState(float ref) {
            super("alpha>" + ref, RenderState::none, RenderState::none);
        }
    }

    public static class CullState extends RenderState {
        public CullState(boolean disabled) {
            super("cull_disabled=" + disabled, RenderState::none, RenderState::none);
        }
    }

    public static class LightmapState extends RenderState {
        public LightmapState(boolean enabled) {
            super("lightmap=" + enabled, RenderState::none, RenderState::none);
        }
    }

    public static class OverlayState extends RenderState {
        public OverlayState(boolean enabled) {
            super("overlay=" + enabled, RenderState::none, RenderState::none);
        }
    }

    public static class DepthTestState extends RenderState {
        public DepthTestState(String name, int func) {
            // The func argument is ignored here, while Minecraft's depth state sets the GL depth
            // function from it.
            super("depth_test=" + name, RenderState::none, RenderState::none);
        }
    }

    public static class WriteMaskState extends RenderState {
        public WriteMaskState(boolean color, boolean depth) {
            super("write_mask[color=" + color + ", depth=" + depth + "]", RenderState::none, RenderState::none);
        }
    }
}
