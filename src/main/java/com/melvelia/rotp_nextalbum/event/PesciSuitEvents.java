/*
 * Calls PesciSuitUtil.tick for each living entity when func_201670_d is false, but only if it
 * wears at least one suit piece or its persistent data still holds NBT_WATCHED or a true
 * NBT_HAD_MODS. Because of those markers, an entity with zero pieces keeps being ticked while
 * either marker remains.
 */
package com.melvelia.rotp_nextalbum.event;

import com.melvelia.rotp_nextalbum.item.PesciSuitArmorItem;
import com.melvelia.rotp_nextalbum.util.PesciSuitUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PesciSuitEvents {
    private PesciSuitEvents() {}

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        LivingEntity entity = event.getEntityLiving();
        if (entity.field_70170_p.func_201670_d()) return;
        if (PesciSuitArmorItem.countPieces(entity) > 0
                || entity.getPersistentData().func_186855_b(PesciSuitUtil.NBT_WATCHED)
                || entity.getPersistentData().func_74767_n(PesciSuitUtil.NBT_HAD_MODS)) {
            PesciSuitUtil.tick(entity);
        }
    }
}
