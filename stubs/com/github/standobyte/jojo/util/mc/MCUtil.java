// Stand-in for JoJo's MCUtil (util): the reach of an entity's crosshair.
package com.github.standobyte.jojo.util.mc;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;

public class MCUtil {

    // Creative players reach 5 blocks, everyone else 4.5 (vanilla's pick range).
    public static double getPickRange(Entity entity) {
        if (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184812_l_()) {
            return 5.0;
        }
        return 4.5;
    }
}
