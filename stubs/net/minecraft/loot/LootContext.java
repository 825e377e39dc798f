// Stand-in for Minecraft's LootContext (host): world, random, luck and parameters.
package net.minecraft.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.world.server.ServerWorld;

public class LootContext {
    private final ServerWorld world;
    private final Random random;
    private final float luck;
    private final Map<LootParameter<?>, Object> params;

    private LootContext(ServerWorld world, Random random, float luck, Map<LootParameter<?>, Object> params) {
        this.world = world;
        this.random = random;
        this.luck = luck;
        this.params = params;
    }

    @Nullable
    @SuppressWarnings("unchecked")

    public static class Builder {
        private final ServerWorld world;
        private final Map<LootParameter<?>, Object> params = new HashMap<>();
        private Random random;
        private float luck;

        public Builder(ServerWorld world) {
            this.world = world;
        }

        public <T> Builder func_216015_a(LootParameter<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public Builder func_216023_a(Random random) {
            this.random = random;
            return this;
        }

        public Builder func_186469_a(float luck) {
            this.luck = luck;
            return this;
        }

        public LootContext func_216022_a(LootParameterSet set) {
            for (LootParameter<?> p : set.func_216277_a()) {
                // Only missing required keys are checked here; the game's builder also throws when
                // a key is given that the set does not allow.
                if (!params.containsKey(p)) throw new IllegalArgumentException("Missing required parameters: " + p);
            }
            return new LootContext(world, random == null ? new Random() : random, luck, params);
        }
    }
}
