// Stand-in for JoJo's GameplayEventHandler (util): only the stand-chat path the mod's mixin wraps.
package com.github.standobyte.jojo.util;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.ServerChatEvent;

public class GameplayEventHandler {

    // A player who remotely controls a stand speaks as the stand; true when the message was sent so.
    public static boolean messageAsStand(ServerChatEvent event) {
        ServerPlayerEntity player = event.getPlayer();
        if (player == null) {
            return false;
        }
        IStandPower power = IStandPower.getStandPowerOptional(player).orElse(null);
        return power != null && power.getStandManifestation() instanceof StandEntity
                && ((StandEntity) power.getStandManifestation()).isManuallyControlled();
    }
}
