// Stand-in for FML's PacketDistributor (host): which players (or the server) a message goes to.
package net.minecraftforge.fml.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    /**
     * A null player gives an empty target here, whereas in Forge the send would fail on the null
     * player.
     */
    public static final PacketDistributor<ServerPlayerEntity> PLAYER =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, p -> p == null ? Collections.<ServerPlayerEntity>emptyList() : Collections.singletonList(p));
    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, v -> allPlayers());
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, e -> tracking(e, true));

    private final NetworkDirection direction;
    private final Function<T, List<ServerPlayerEntity>> players;

    private PacketDistributor(NetworkDirection direction, Function<T, List<ServerPlayerEntity>> players) {
        this.direction = direction;
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> players.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, () -> players.apply(null));
    }

    private static List<ServerPlayerEntity> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server this stub reaches nobody, where Forge would hit the null server
        // when sending.
        return server == null ? Collections.<ServerPlayerEntity>emptyList() : new ArrayList<>(server.func_184103_al().func_181057_v());
    }

    /** Every player in the entity's world ("tracking" = same world here), the entity itself only with self. */
    private static List<ServerPlayerEntity> tracking(Entity entity, boolean self) {
        List<ServerPlayerEntity> out = new ArrayList<>();
        if (entity == null) return out;
        for (ServerPlayerEntity p : allPlayers()) {
            if (p.field_70170_p != entity.field_70170_p) continue;
            if (p == entity && !self) continue;
            out.add(p);
        }
        if (self && entity instanceof ServerPlayerEntity && !out.contains(entity)) out.add((ServerPlayerEntity) entity);
        return out;
    }

    public static final class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<List<ServerPlayerEntity>> players;

        PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayerEntity>> players) {
            this.direction = direction;
            this.players = players;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** Host side: the server players this target reaches now (empty for SERVER). */
        public List<ServerPlayerEntity> getPlayers() {
            return players.get();
        }
    }
}
