package com.melvelia.rotp_nextalbum.stand;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;
import com.github.standobyte.jojo.power.impl.stand.type.EntityStandType;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

/**
 * Sex Pistols' stand type. Each power of this type owns one SexPistolsEntities group (pistols and
 * forced targets), created on first use and dropped with the power.
 */
public class SexPistolsStandType extends EntityStandType<StandStats> {
    /**
     * Weak keys: a group lives as long as its power is still referenced, with no explicit removal.
     * Access is synchronized because WeakHashMap is not thread-safe.
     */
    private static final Map<IStandPower, SexPistolsEntities> GROUPS = new WeakHashMap<>();

    public SexPistolsStandType(EntityStandType.Builder<StandStats> builder) {
        super(builder);
    }

    public static boolean isSexPistolsType(@Nullable Object type) {
        return type instanceof SexPistolsStandType;
    }

    /**
     * Empty for a null power, a power without a stand, or a stand of another type.
     */
    public static Optional<SexPistolsEntities> getSexPistolsEntities(@Nullable IStandPower power) {
        // A power with no stand, or a stand of another type, never creates a group.
        if (power == null || !power.hasPower() || !isSexPistolsType(power.getType())) {
            return Optional.empty();
        }
        synchronized (GROUPS) {
            SexPistolsEntities group = GROUPS.get(power);
            if (group == null) {
                group = new SexPistolsEntities(power);
                GROUPS.put(power, group);
            }
            return Optional.of(group);
        }
    }
}
