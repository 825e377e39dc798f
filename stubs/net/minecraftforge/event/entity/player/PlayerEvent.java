// Stand-in for Forge's PlayerEvent (host): base of player events, with the nested player events the mod handles.
package net.minecraftforge.event.entity.player;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerEvent extends LivingEvent {
    private final PlayerEntity entityPlayer;

    public PlayerEvent(PlayerEntity player) {
        super(player);
        this.entityPlayer = player;
    }

    public PlayerEntity getPlayer() {
        return entityPlayer;
    }

    /** Mining speed of a block; handlers change newSpeed. */
    @Cancelable
    public static class BreakSpeed extends PlayerEvent {
        private final BlockState state;
        private final float originalSpeed;
        private float newSpeed;
        private final BlockPos pos;

        public BreakSpeed(PlayerEntity player, BlockState state, float original, BlockPos pos) {
            super(player);
            this.state = state;
            this.originalSpeed = original;
            this.newSpeed = original;
            this.pos = pos;
        }

        public BlockState getState() {
            return state;
        }

        public float getOriginalSpeed() {
            return originalSpeed;
        }

        public float getNewSpeed() {
            return newSpeed;
        }

        public void setNewSpeed(float newSpeed) {
            this.newSpeed = newSpeed;
        }

        public BlockPos getPos() {
            return pos;
        }
    }

    /** The name shown above the player; handlers replace the display name. */
    public static class NameFormat extends PlayerEvent {
        private final ITextComponent username;
        private ITextComponent displayname;

        public NameFormat(PlayerEntity player, ITextComponent username) {
            super(player);
            this.username = username;
            this.displayname = username;
        }

        public ITextComponent getUsername() {
            return username;
        }

        public ITextComponent getDisplayname() {
            return displayname;
        }

        public void setDisplayname(ITextComponent displayname) {
            this.displayname = displayname;
        }
    }

    /** The name in the tab list; null keeps the default. */
    public static class TabListNameFormat extends PlayerEvent {
        private ITextComponent displayName;

        public TabListNameFormat(PlayerEntity player) {
            super(player);
        }

        public ITextComponent getDisplayName() {
            return displayName;
        }

        public void setDisplayName(ITextComponent displayName) {
            this.displayName = displayName;
        }
    }

    /** A new player entity replaces the old one (death or return from the End). */
    public static class Clone extends PlayerEvent {
        private final PlayerEntity original;
        private final boolean wasDeath;

        public Clone(PlayerEntity _new, PlayerEntity oldPlayer, boolean wasDeath) {
            super(_new);
            this.original = oldPlayer;
            this.wasDeath = wasDeath;
        }

        public PlayerEntity getOriginal() {
            return original;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }

    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        public StartTracking(PlayerEntity player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(PlayerEntity player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(PlayerEntity player) {
            super(player);
        }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        private final boolean endConquered;

        public PlayerRespawnEvent(PlayerEntity player, boolean endConquered) {
            super(player);
            this.endConquered = endConquered;
        }

        public boolean isEndConquered() {
            return endConquered;
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final RegistryKey<World> fromDim;
        private final RegistryKey<World> toDim;

        public PlayerChangedDimensionEvent(PlayerEntity player, RegistryKey<World> fromDim, RegistryKey<World> toDim) {
            super(player);
            this.fromDim = fromDim;
            this.toDim = toDim;
        }

        public RegistryKey<World> getFrom() {
            return fromDim;
        }

        public RegistryKey<World> getTo() {
            return toDim;
        }
    }
}
