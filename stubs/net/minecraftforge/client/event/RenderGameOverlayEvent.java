// Stand-in for Forge's RenderGameOverlayEvent (host): Pre/Post around each HUD element.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    /**
     * Only six element types exist here; Forge's enum also has others such as CROSSHAIRS, FOOD,
     * AIR, CHAT and TEXT.
     */
    public enum ElementType {
        ALL, ARMOR, HEALTH, HOTBAR, EXPERIENCE,
        POTION_ICONS
    }

    private final MatrixStack mStack;
    private final float partialTicks;
    private final ElementType type;

    /** Real Forge also passes the MainWindow; nothing here reads it. */
    public RenderGameOverlayEvent(MatrixStack mStack, float partialTicks) {
        this(mStack, partialTicks, null);
    }

    private RenderGameOverlayEvent(MatrixStack mStack, float partialTicks, ElementType type) {
        this.mStack = mStack;
        this.partialTicks = partialTicks;
        this.type = type;
    }

    public MatrixStack getMatrixStack() {
        return mStack;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    public ElementType getType() {
        return type;
    }

    /** Before an element is drawn; cancelling skips it. */
    @Cancelable
    public static class Pre extends RenderGameOverlayEvent {
        public Pre(MatrixStack mStack, RenderGameOverlayEvent parent, ElementType type) {
            super(mStack, parent.getPartialTicks(), type);
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(MatrixStack mStack, RenderGameOverlayEvent parent, ElementType type) {
            super(mStack, parent.getPartialTicks(), type);
        }
    }
}
