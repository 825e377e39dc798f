/*
 * Client-only HUD hook that draws extra effect icons after the vanilla potion-icon part of the
 * overlay has been rendered, by handing the local player's active effects to
 * MobEffectIcons.overlayHud. LOW priority makes it run after listeners of normal priority on the
 * same event.
 */
package com.melvelia.rotp_nextalbum.client.event;

import com.melvelia.rotp_nextalbum.client.MobEffectIcons;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT)
public class MobEffectIconOverlayEvents {

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onPotionIcons(RenderGameOverlayEvent.Post event) {
        // Post fires once per overlay element, so every element except the potion icons is
        // ignored.
        if (event.getType() != RenderGameOverlayEvent.ElementType.POTION_ICONS) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        // This also covers the case where no player is loaded yet, and it guarantees that
        // overlayHud never receives an empty effect collection.
        if (player == null || player.func_70651_bq().isEmpty()) {
            return;
        }

        MobEffectIcons.overlayHud(event.getMatrixStack(), mc.func_228018_at_().func_198107_o(), mc.func_71355_q(),
                player.func_70651_bq());
    }
}
