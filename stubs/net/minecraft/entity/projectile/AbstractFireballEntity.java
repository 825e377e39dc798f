// Stand-in for Minecraft's AbstractFireballEntity (host).
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Keeps no item stack, unlike Minecraft's fireball, which holds one.
 */
public abstract class AbstractFireballEntity extends DamagingProjectileEntity {
    protected AbstractFireballEntity(EntityType<? extends AbstractFireballEntity> type, World world) {
        super(type, world);
    }
}
