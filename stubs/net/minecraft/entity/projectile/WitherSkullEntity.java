// Stand-in for Minecraft's WitherSkullEntity (host).
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * No wither effect or explosion on impact here.
 */
public class WitherSkullEntity extends DamagingProjectileEntity {
    public WitherSkullEntity(EntityType<? extends WitherSkullEntity> type, World world) {
        super(type, world);
    }
}
