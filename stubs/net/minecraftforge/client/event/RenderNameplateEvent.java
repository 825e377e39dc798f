// Stand-in for Forge's RenderNameplateEvent (host): before a name tag is drawn; DENY hides it, ALLOW forces it.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.HasResult;

@HasResult
public class RenderNameplateEvent extends EntityEvent {
    private ITextComponent nameplateContent;

    /**
     * Forge also exposes renderer, matrix stack, buffers, light and partial ticks; this stub drops
     * them.
     */
    public RenderNameplateEvent(Entity entity, ITextComponent content, EntityRenderer<?> entityRenderer,
                                MatrixStack matrixStack, IRenderTypeBuffer renderTypeBuffer, int packedLight, float partialTicks) {
        super(entity);
        this.nameplateContent = content;
    }

    public ITextComponent getContent() {
        return nameplateContent;
    }
}
