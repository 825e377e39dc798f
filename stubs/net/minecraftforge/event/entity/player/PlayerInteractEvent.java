// Stand-in for Forge's PlayerInteractEvent (host): clicks on blocks, entities, items and air.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final Hand hand;
    private final BlockPos pos;
    /**
     * Kept but not readable here; Forge returns it from getFace.
     */
    private final Direction face;

    private PlayerInteractEvent(PlayerEntity player, Hand hand, BlockPos pos, Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Hand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** Right click on an entity at a point of its box. */
    @Cancelable
    public static class EntityInteractSpecific extends PlayerInteractEvent {
        private final Entity target;

        /**
         * localPos is dropped, unlike Forge, which keeps it for getLocalPos.
         */
        public EntityInteractSpecific(PlayerEntity player, Hand hand, Entity target, Vector3d localPos) {
            super(player, hand, target.func_233580_cy_(), null);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(PlayerEntity player, Hand hand, Entity target) {
            super(player, hand, target.func_233580_cy_(), null);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockRayTraceResult hitVec;

        public RightClickBlock(PlayerEntity player, Hand hand, BlockPos pos, BlockRayTraceResult hitVec) {
            // Carries no useBlock or useItem results here, unlike Forge, where handlers can deny
            // each separately.
            super(player, hand, pos, hitVec.func_216354_b());
            this.hitVec = hitVec;
        }
    }

    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(PlayerEntity player, Hand hand) {
            super(player, hand, player.func_233580_cy_(), null);
        }
    }

    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(PlayerEntity player, BlockPos pos, Direction face) {
            super(player, Hand.MAIN_HAND, pos, face);
        }
    }

    /** Left click on air, posted on the client only. */
    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(PlayerEntity player) {
            super(player, Hand.MAIN_HAND, player.func_233580_cy_(), null);
        }
    }
}
