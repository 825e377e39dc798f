// Stand-in for Minecraft's SmallFireballEntity (host).
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * No impact behaviour, unlike Minecraft's, which sets fires.
 */
public class SmallFireballEntity extends AbstractFireballEntity {
    public SmallFireballEntity(EntityType<? extends SmallFireballEntity> type, World world) {
        super(type, world);
    }
}
