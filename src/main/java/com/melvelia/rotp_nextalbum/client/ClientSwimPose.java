/*
 * Passes a swim-pose packet on: it finds the entity by id in the client world and hands it with
 * its remaining ticks to BeachBoyPathSwim, and does nothing while there is no world.
 */
package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.util.BeachBoyPathSwim;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public final class ClientSwimPose {

    private ClientSwimPose() {}

    public static void handle(int entityId, int remainingTicks) {
        World world = Minecraft.func_71410_x().field_71441_e;
        if (world == null) return;
        Entity entity = world.func_73045_a(entityId);
        BeachBoyPathSwim.applyFromPacket(entity, remainingTicks);
    }
}
