// Stand-in for Minecraft's ArmorStandEntity (host).
package net.minecraft.entity.item;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class ArmorStandEntity extends LivingEntity {
    public ArmorStandEntity(EntityType<? extends ArmorStandEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
    }
}
