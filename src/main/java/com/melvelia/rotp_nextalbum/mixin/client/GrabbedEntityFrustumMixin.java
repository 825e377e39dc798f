/*
 * Keeps the renderer from culling a living entity that ClientGrabState says is grabbed.
 * GrabbedEntityRendererMixin draws such an entity at its stand's snap position, so the entity's
 * own box may be out of view while the drawn model is visible. The grabber comes from
 * ClientGrabState and the anchor from TheGratefulDeadGrabUtil. When neither check below passes,
 * the vanilla culling result stands.
 */
package com.melvelia.rotp_nextalbum.mixin.client;

import com.melvelia.rotp_nextalbum.client.ClientGrabState;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderer.class)
public abstract class GrabbedEntityFrustumMixin<T extends Entity> {

    /**
     * Runs at HEAD and only ever forces true; it never forces an entity to be hidden.
     */
    @Inject(method = "shouldRender(Lnet/minecraft/entity/Entity;Lnet/minecraft/client/renderer/culling/ClippingHelper;DDD)Z",
            at = @At("HEAD"), cancellable = true)
    private void rotpNextAlbum$forceRenderGrabbed(T entity, ClippingHelper camera, double camX, double camY, double camZ,
                                                  CallbackInfoReturnable<Boolean> cir) {
        if (!(entity instanceof LivingEntity)) {
            return;
        }

        LivingEntity grabber = ClientGrabState.getGrabberOf((LivingEntity) entity);
        if (grabber == null) {
            return;
        }
        // 잡힌 엔티티는 스탠드 앵커가 시야에 있거나 잡은 쪽이 로컬 플레이어면 항상 렌더링한다.
        LivingEntity standAnchor = TheGratefulDeadGrabUtil.getGrabRenderAnchor(grabber);
        Minecraft mc = Minecraft.func_71410_x();
        // The grabber is compared by identity with the local player. A null anchor only matters
        // for other grabbers, and the vanilla check then decides.
        if (grabber == mc.field_71439_g
                || (standAnchor != null && camera.func_228957_a_(standAnchor.func_174813_aQ()))) {
            cir.setReturnValue(true);
        }
    }
}
