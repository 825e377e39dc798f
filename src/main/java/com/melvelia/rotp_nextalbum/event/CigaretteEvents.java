/*
 * Drives CigaretteMouth and CigaretteFocusUtil from player events. On each END player tick,
 * CigaretteMouth.tick runs only when func_201670_d is false, and the focus helper runs whatever
 * its value. The NBT_LIST kept in persistent data is synced again on login, respawn, dimension
 * change and when a player starts tracking the holder. A non-death clone copies that list to the
 * new player entity, and a death clone removes it.
 */
package com.melvelia.rotp_nextalbum.event;

import com.melvelia.rotp_nextalbum.item.CigaretteMouth;
import com.melvelia.rotp_nextalbum.util.CigaretteFocusUtil;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CigaretteEvents {
    private CigaretteEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        PlayerEntity player = event.player;
        if (!player.field_70170_p.func_201670_d()) {
            CigaretteMouth.tick(player);
        }
        CigaretteFocusUtil.tickUser(player);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            CigaretteMouth.sync(event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // The sync is sent for the tracked player, not for the player who starts tracking.
        if (event.getTarget() instanceof PlayerEntity && event.getPlayer() instanceof ServerPlayerEntity) {
            CigaretteMouth.sync((PlayerEntity) event.getTarget());
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // After death the list is removed from the new entity, so nothing carries over. Otherwise
        // a copy of the original's list replaces it.
        if (event.isWasDeath()) {
            event.getPlayer().getPersistentData().func_82580_o(CigaretteMouth.NBT_LIST);
            return;
        }

        event.getPlayer().getPersistentData().func_218657_a(CigaretteMouth.NBT_LIST,
                event.getOriginal().getPersistentData().func_150295_c(CigaretteMouth.NBT_LIST, 10).func_74737_b());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            CigaretteMouth.sync(event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            CigaretteMouth.sync(event.getPlayer());
        }
    }
}
