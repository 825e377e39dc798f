// Stand-in for Minecraft's FireballEntity (host).
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * No explosion on impact, unlike Minecraft's fireball.
 */
public class FireballEntity extends AbstractFireballEntity {
    public FireballEntity(EntityType<? extends FireballEntity> type, World world) {
        super(type, world);
    }
}
