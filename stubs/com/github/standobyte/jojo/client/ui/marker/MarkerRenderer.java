// Stand-in for JoJo's MarkerRenderer (client): icons floating over positions; subclasses choose where. Draws nothing.
package com.github.standobyte.jojo.client.ui.marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.Action;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

public abstract class MarkerRenderer {
    protected final ResourceLocation iconTexture;
    @Nullable
    protected final Action<?> action;
    protected final Minecraft mc;
    protected boolean renderThroughBlocks = false;
    private final List<MarkerInstance> lastMarkers = new ArrayList<>();

    public MarkerRenderer(ResourceLocation iconTexture, @Nullable Action<?> action, Minecraft mc) {
        this.iconTexture = iconTexture;
        this.action = action;
        this.mc = mc;
    }

    public MarkerRenderer(ResourceLocation iconTexture, Minecraft mc) {
        this(iconTexture, null, mc);
    }

    protected abstract boolean shouldRender();

    protected abstract void updatePositions(List<MarkerInstance> list, float partialTick);

    // One frame: collects this renderer's markers (what would be drawn).
    public List<MarkerInstance> render(float partialTick) {
        lastMarkers.clear();
        if (shouldRender()) {
            updatePositions(lastMarkers, partialTick);
        }
        return Collections.unmodifiableList(lastMarkers);
    }

    public List<MarkerInstance> getLastMarkers() {
        return Collections.unmodifiableList(lastMarkers);
    }

    public ResourceLocation getIconTexture() {
        return iconTexture;
    }

    public static class MarkerInstance {
        public final Vector3d pos;
        public final boolean outlined;

        /**
         * This stub drops the label and keeps only position and outline, unlike JoJo, which keeps
         * the label with the marker.
         */
        public MarkerInstance(Vector3d pos, boolean outlined, Optional<ITextComponent> label) {
            this.pos = pos;
            this.outlined = outlined;
        }
    }

    // Host-side registration point: client setup adds the markers; a frame renders them all.
    public static class Handler {
        private static final List<MarkerRenderer> RENDERERS = new ArrayList<>();

        public static void addRenderer(MarkerRenderer renderer) {
            RENDERERS.add(renderer);
        }

        public static List<MarkerRenderer> getRenderers() {
            return Collections.unmodifiableList(RENDERERS);
        }

        public static void renderAll(float partialTick) {
            for (MarkerRenderer renderer : RENDERERS) {
                renderer.render(partialTick);
            }
        }
    }
}
