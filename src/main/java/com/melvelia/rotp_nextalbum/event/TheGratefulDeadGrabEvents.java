/*
 * Ends The Grateful Dead grabs when a participant leaves play. On death, the grab ends whether the
 * entity was grabbing or being held; on a player clone, grab effects for both the old and the new
 * player object are released; on logout, the player's own active grab is released. On the client,
 * a death also clears the locally cached grab state for that entity's id.
 */
package com.melvelia.rotp_nextalbum.event;

import com.melvelia.rotp_nextalbum.client.ClientGrabState;
import com.melvelia.rotp_nextalbum.stand.TheGratefulDeadGrabEffect;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TheGratefulDeadGrabEvents {

    private TheGratefulDeadGrabEvents() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntityLiving();
        // The dying entity is checked both as grabber and as victim, because either end dying must
        // end the grab.
        TheGratefulDeadGrabEffect asGrabber = TheGratefulDeadGrabEffect.findByUser(entity);
        if (asGrabber != null && asGrabber.isGrabbing()) {
            asGrabber.releaseGrab();
        }
        TheGratefulDeadGrabEffect asVictim = TheGratefulDeadGrabEffect.findHolding(entity);
        if (asVictim != null && asVictim.isGrabbing()) {
            asVictim.releaseGrab();
        }
        // ClientGrabState is client-only; DistExecutor runs the nested supplier only on the client
        // dist, so a dedicated server never loads that class.
        if (entity.field_70170_p.func_201670_d()) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    ClientGrabState.clearIfInvolved(entity.func_145782_y()));
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        TheGratefulDeadGrabEffect original = TheGratefulDeadGrabEffect.findByUser(event.getOriginal());
        // No isGrabbing check is made here, so releaseGrab is called for any effect found on
        // either player object.
        if (original != null) {
            original.releaseGrab();
        }
        TheGratefulDeadGrabEffect cloned = TheGratefulDeadGrabEffect.findByUser(event.getPlayer());
        if (cloned != null) {
            cloned.releaseGrab();
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        TheGratefulDeadGrabEffect grab = TheGratefulDeadGrabEffect.findByUser(event.getPlayer());
        // Only an active grab is released at logout; an idle effect is left as it is.
        if (grab != null && grab.isGrabbing()) {
            grab.releaseGrab();
        }
    }
}
