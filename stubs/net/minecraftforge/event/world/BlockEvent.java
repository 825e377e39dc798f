// Stand-in for Forge's BlockEvent (host): BreakEvent is posted before a player breaks a block.
package net.minecraftforge.event.world;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final World world;
    private final BlockPos pos;
    private final BlockState state;

    /** Real Forge takes an IWorld; the World here is what the mod's callers pass. */
    public BlockEvent(World world, BlockPos pos, BlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getPos() {
        return pos;
    }

    @Cancelable
    public static class BreakEvent extends BlockEvent {
        private final PlayerEntity player;

        /**
         * There is no getExpToDrop() or setExpToDrop() here, unlike Forge's BreakEvent.
         */
        public BreakEvent(World world, BlockPos pos, BlockState state, PlayerEntity player) {
            super(world, pos, state);
            this.player = player;
        }

        public PlayerEntity getPlayer() {
            return player;
        }
    }
}
