// Stand-in for JoJo's StandUtil (power): helpers about stands and who can see or hear them.
package com.github.standobyte.jojo.power.impl.stand;

import com.github.standobyte.jojo.entity.stand.StandEntity;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

public class StandUtil {

    // The user of a stand entity, or the entity itself.
    public static LivingEntity getStandUser(LivingEntity entity) {
        if (entity instanceof StandEntity) {
            LivingEntity user = ((StandEntity) entity).getUser();
            if (user != null) {
                return user;
            }
        }
        return entity;
    }

    // Stand users see and hear stands.
    public static boolean playerCanHearStands(PlayerEntity player) {
        return player != null && IStandPower.getPlayerStandPower(player).hasPower();
    }

    public static boolean clStandEntityVisibleTo(PlayerEntity player) {
        return playerCanHearStands(player);
    }
}
