// Stand-in for Minecraft's PlayerAdvancements (host): the criteria a player was granted.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PlayerAdvancements {
    private final ServerPlayerEntity player;
    private final Map<Advancement, Set<String>> granted = new HashMap<>();

    public PlayerAdvancements(ServerPlayerEntity player) {
        this.player = player;
    }

    // Returns true when the criterion was not granted before.
    public boolean func_192750_a(Advancement advancement, String criterion) {
        Set<String> set = granted.get(advancement);
        if (set == null) {
            set = new HashSet<>();
            granted.put(advancement, set);
        }
        // Any name counts; Minecraft refuses criteria the advancement lacks.
        return set.add(criterion);
    }

    // Host-side: whether the criterion of the advancement was granted.
    public boolean hasHostCriterion(Advancement advancement, String criterion) {
        Set<String> set = granted.get(advancement);
        return set != null && set.contains(criterion);
    }
}
