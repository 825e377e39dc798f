/*
 * After PlayerList.broadcast runs, resends each sound packet to extra players in the same
 * dimension. A player qualifies when it lies outside the broadcast radius but inside
 * BeachBoyStandUtil.SOUND_HEAR_RANGE and its stand power has sound sense enabled. Players inside
 * the original radius are skipped so they are not sent a second copy. Dimension is matched by
 * comparing the func_234923_W_ key of each player's field_70170_p with the given one.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.server.SPlaySoundEffectPacket;
import net.minecraft.network.play.server.SPlaySoundPacket;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 当替身有SoundSense时扩大扩散的范围
 */
@Mixin(PlayerList.class)
public abstract class PlayerListBeachBoySoundMixin {

    @Shadow
    @Final
    private List<ServerPlayerEntity> field_72404_b;

    @Inject(method = "broadcast(Lnet/minecraft/entity/player/PlayerEntity;DDDDLnet/minecraft/util/RegistryKey;Lnet/minecraft/network/IPacket;)V", at = @At("RETURN"))
    private void rotpNextAlbum$expandBeachBoySound(PlayerEntity except, double x, double y, double z, double radius,
            RegistryKey<World> dimension, IPacket<?> packet, CallbackInfo ci) {
        // Only the two sound packet types are extended; other packets keep the original broadcast
        // radius.
        if (!isSoundPacket(packet) || this.field_72404_b == null) {
            return;
        }

        // Distances are compared squared to avoid square roots: radius 16 gives 256, a hear range
        // of 64 would give 4096, and a player at squared distance 1000 would then be sent the
        // packet.
        double originalSq = radius * radius;
        double expandedSq = BeachBoyStandUtil.SOUND_HEAR_RANGE * BeachBoyStandUtil.SOUND_HEAR_RANGE;
        for (int i = 0; i < this.field_72404_b.size(); ++i) {
            ServerPlayerEntity player = this.field_72404_b.get(i);
            if (player == except || player.field_70170_p.func_234923_W_() != dimension) {
                continue;
            }

            IStandPower standPower = IStandPower.getStandPowerOptional(player).orElse(null);
            if (!BeachBoyStandUtil.isSoundSenseEnabled(standPower)) {
                continue;
            }

            double distSq = player.func_70092_e(x, y, z);
            // If SOUND_HEAR_RANGE is not larger than radius, this band is empty and nobody gets an
            // extra copy.
            if (distSq < originalSq || distSq >= expandedSq) {
                continue;
            }

            player.field_71135_a.func_147359_a(packet);
        }
    }

    private static boolean isSoundPacket(IPacket<?> packet) {
        return packet instanceof SPlaySoundEffectPacket || packet instanceof SPlaySoundPacket;
    }
}
