// Stand-in for Minecraft's ArmorStandEntity (host).
package net.minecraft.entity.item;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class ArmorStandEntity extends LivingEntity {
    private static final EntityType<ArmorStandEntity> TYPE = new EntityType<>(ArmorStandEntity::new, EntityClassification.MISC, 0.5F, 1.975F);

    public ArmorStandEntity(EntityType<? extends ArmorStandEntity> type, World world) {
        super(type, world);
    }

    public ArmorStandEntity(World world, double x, double y, double z) {
        this(TYPE, world);
        func_70107_b(x, y, z);
    }

    @Override
    protected void func_70088_a() {
    }
}
