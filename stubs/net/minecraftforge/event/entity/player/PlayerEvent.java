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
        private float newSpeed;
        private final BlockPos pos;

        public BreakSpeed(PlayerEntity player, BlockState state, float original, BlockPos pos) {
            super(player);
            this.state = state;
            // The starting speed is not kept apart, unlike Forge's getOriginalSpeed, so after
            // setNewSpeed it is lost.
            this.newSpeed = original;
            this.pos = pos;
        }

        public float getNewSpeed() {
            return newSpeed;
        }

        public void setNewSpeed(float newSpeed) {
            this.newSpeed = newSpeed;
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

        public ITextComponent getDisplayname() {
            return displayname;
        }

        public void setDisplayname(ITextComponent displayname) {
            this.displayname = displayname;
        }
    }

    /** The name in the tab list; null keeps the default. */
    public static class TabListNameFormat extends PlayerEvent {
        public TabListNameFormat(PlayerEntity player) {
            super(player);
        }

        /**
         * Ignores its argument, so the tab-list name never changes here; Forge stores it and
         * returns it from getDisplayName.
         */
        public void setDisplayName(ITextComponent displayName) {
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
        /**
         * endConquered is dropped, unlike Forge, which keeps it for isEndConquered.
         */
        public PlayerRespawnEvent(PlayerEntity player, boolean endConquered) {
            super(player);
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        /**
         * Both dimensions are dropped, unlike Forge, which returns them from getFrom and getTo.
         */
        public PlayerChangedDimensionEvent(PlayerEntity player, RegistryKey<World> fromDim, RegistryKey<World> toDim) {
            super(player);
        }
    }
}
