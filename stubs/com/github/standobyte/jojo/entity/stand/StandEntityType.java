// Stand-in for JoJo's StandEntityType (entity): the entity type of a stand, made by a factory taking this type.
package com.github.standobyte.jojo.entity.stand;

import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class StandEntityType<T extends StandEntity> extends EntityType<T> {

    @SuppressWarnings("unchecked")
    public StandEntityType(StandFactory<T> factory) {
        super((type, world) -> factory.create((StandEntityType<T>) type, world), EntityClassification.MISC, 0.6F, 1.8F);
    }

    private StandStats stats;

    // Host-side: the stats of the stand type that spawns this entity.
    public void setStats(StandStats stats) {
        this.stats = stats;
    }

    public StandStats getStats() {
        return stats;
    }

    public interface StandFactory<T extends StandEntity> {
        T create(StandEntityType<T> type, World world);
    }
}
