// Stand-in for JoJo's EntityStandType (power): a stand type whose manifestation is a stand entity, built with a Builder.
package com.github.standobyte.jojo.power.impl.stand.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityType;
import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;

public class EntityStandType<T extends StandStats> extends StandType<T> {

    public EntityStandType(EntityStandType.Builder<T> builder) {
        super(builder.color, builder.stats, builder.entityType, builder.attacks, builder.abilities);
    }

    public static class Builder<T extends StandStats> {
        private int color;
        private T stats;
        private Supplier<? extends StandEntityType<? extends StandEntity>> entityType;
        private final List<Supplier<? extends StandAction>> attacks = new ArrayList<>();
        private final List<Supplier<? extends StandAction>> abilities = new ArrayList<>();

        public Builder<T> color(int color) {
            this.color = color;
            return this;
        }

        public Builder<T> defaultStats(Class<T> statsClass, T stats) {
            this.stats = stats;
            return this;
        }

        public Builder<T> entityType(Supplier<? extends StandEntityType<? extends StandEntity>> entityType) {
            this.entityType = entityType;
            return this;
        }

        @SafeVarargs
        public final Builder<T> leftClickHotbar(Supplier<? extends StandAction>... attacks) {
            this.attacks.addAll(Arrays.asList(attacks));
            return this;
        }

        @SafeVarargs
        public final Builder<T> rightClickHotbar(Supplier<? extends StandAction>... abilities) {
            this.abilities.addAll(Arrays.asList(abilities));
            return this;
        }

        public EntityStandType<T> build() {
            return new EntityStandType<>(this);
        }
    }
}
