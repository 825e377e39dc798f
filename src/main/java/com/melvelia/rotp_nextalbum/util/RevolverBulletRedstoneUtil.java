/*
 * Lets a moving bullet operate the levers, buttons, pressure plates, tripwire hooks, doors,
 * trapdoors, fence gates, note blocks and bells it passes through. interactAlong scans every block
 * cell in a padded box around one start-to-end segment and keeps the cells whose shape the segment
 * touches. For each kept cell it guesses the struck face and hands the cell to tryActivate, which
 * branches by block kind into togglePanel, a lever flip, a player use through tryUse, or
 * pressPowered. The caller owns the alreadyActivated set and shares it across calls, so a position
 * activated once is skipped on later segments.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.entity.stand.StandEntity;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractButtonBlock;
import net.minecraft.block.AbstractPressurePlateBlock;
import net.minecraft.block.BellBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.LeverBlock;
import net.minecraft.block.NoteBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.block.TripWireHookBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Redstone interaction helpers for the revolver bullet.
 *
 * A bullet flying past a redstone device (lever, button, door, pressure plate, …) toggles it.
 * We search AABBs along the bullet movement path and act on the specific panel/button hit.
 */
public final class RevolverBulletRedstoneUtil {
    private RevolverBulletRedstoneUtil() {}

    /**
     * Returns {@code true} for the "button/lever" category of devices: levers, buttons,
     * pressure plates, and tripwire hooks.
     */
    public static boolean isPassThroughDevice(BlockState state) {
        Block block = state.func_177230_c();
        return block instanceof LeverBlock
                || block instanceof AbstractButtonBlock
                || block instanceof AbstractPressurePlateBlock
                || block instanceof TripWireHookBlock;
    }

    /**
     * Maps the bullet's owner to the player used for block interactions. A server player is
     * returned as is, and a stand yields its user if that user is a server player. Anything else,
     * including null, gives null, and tryUse then refuses to act.
     */
    @Nullable
    public static ServerPlayerEntity resolvePlayer(@Nullable Entity owner) {
        if (owner instanceof ServerPlayerEntity) {
            return (ServerPlayerEntity) owner;
        }
        if (owner instanceof StandEntity) {
            LivingEntity user = ((StandEntity) owner).getUser();
            if (user instanceof ServerPlayerEntity) {
                return (ServerPlayerEntity) user;
            }
        }
        return null;
    }

    /**
     * Interact with only the panel/button segment intersected by start->end.
     * This prevents accidentally opening/closing unrelated panels on the same block.
     */
    public static void interactAlong(ServerWorld world, Vector3d start, Vector3d end, Vector3d panelReference, @Nullable ServerPlayerEntity owner, Set<BlockPos> alreadyActivated) {
        // Returns quietly on missing inputs; owner and panelReference may be null and are passed
        // on as they are.
        if (world == null || start == null || end == null || alreadyActivated == null) return;
        // Widens the scanned cell range by 0.12 on each side so thin devices at a neighbouring
        // cell's edge are still checked. For example, x running from 5.05 to 5.5 scans cells
        // floor(4.93)=4 through floor(5.62)=5 instead of only cell 5.
        double pad = 0.12;
        int minX = MathHelper.func_76128_c(Math.min(start.field_72450_a, end.field_72450_a) - pad);
        int minY = MathHelper.func_76128_c(Math.min(start.field_72448_b, end.field_72448_b) - pad);
        int maxX = MathHelper.func_76128_c(Math.max(start.field_72450_a, end.field_72450_a) + pad);
        int maxY = MathHelper.func_76128_c(Math.max(start.field_72448_b, end.field_72448_b) + pad);
        int minZ = MathHelper.func_76128_c(Math.min(start.field_72449_c, end.field_72449_c) - pad);
        int maxZ = MathHelper.func_76128_c(Math.max(start.field_72449_c, end.field_72449_c) + pad);

        // One mutable position is reused for every cell, so it must be copied before it is kept or
        // passed on.
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int x = minX; x <= maxX; ++x) {
            for (int y = minY; y <= maxY; ++y) {
                for (int z = minZ; z <= maxZ; ++z) {
                    pos.func_181079_c(x, y, z);
                    // The set lookup works with the mutable position because block positions
                    // compare by their coordinates.
                    if (alreadyActivated.contains(pos)) continue;
                    BlockState state = world.func_180495_p(pos);
                    // The cheap block-kind filter runs before the costlier shape test.
                    if (!isInteractable(state)) continue;
                    if (!segmentTouchesDevice(start, end, pos, state, world)) continue;
                    // An immutable copy is needed because the mutable position changes on the next
                    // iteration, while the set and tryActivate keep this cell.
                    BlockPos immutable = pos.func_185334_h();
                    Direction face = guessHitFace(start, end, immutable);
                    // Only successful activations are remembered, so a cell that was refused (for
                    // example a panel that would swing the wrong way) can still be tried by a
                    // later segment.
                    if (tryActivate(world, immutable, state, owner, face, panelReference)) {
                        alreadyActivated.add(immutable);
                    }
                }
            }
        }
    }

    public static void activateAlongPath(ServerWorld world, Vector3d start, Vector3d end, ServerPlayerEntity owner, Set<BlockPos> alreadyActivated) {
        // The reference lies one segment length past end along the direction of travel. Start
        // (0,0,0) and end (1,0,0) give (2,0,0), so panels are flipped only if their flipped shape
        // moves toward where the bullet is heading.
        Vector3d reference = end.func_178787_e(end.func_178788_d(start));
        interactAlong(world, start, end, reference, owner, alreadyActivated);
    }

    /**
     * Activates the device at the given position without a panel reference point.
     */
    public static boolean tryActivate(ServerWorld world, BlockPos pos, BlockState state, ServerPlayerEntity owner, Direction face) {
        return tryActivate(world, pos, state, owner, face, null);
    }

    /**
     * Dispatches on block kind in a fixed order and returns whether anything changed; a block that
     * matches no branch returns false.
     */
    public static boolean tryActivate(ServerWorld world, BlockPos pos, BlockState state, @Nullable ServerPlayerEntity owner, Direction face, @Nullable Vector3d panelReference) {
        Block block = state.func_177230_c();

        if (block instanceof DoorBlock && block != Blocks.field_150454_av) {
            // Skip iron_door intentionally (it requires redstone; a bullet should not
            // toggle it). Iron trapdoors get no interaction either.
            return togglePanel(world, pos, state, owner, panelReference);
        }

        if (block instanceof TrapDoorBlock && block != Blocks.field_180400_cw) {
            return togglePanel(world, pos, state, owner, panelReference);
        }

        // Fence gates
        if (block instanceof FenceGateBlock) {
            return togglePanel(world, pos, state, owner, panelReference);
        }

        // Levers: toggle POWERED property.
        if (block instanceof LeverBlock && state.func_235901_b_(BlockStateProperties.field_208194_u)) {
            // Flips POWERED and writes it with flag 3 so neighbours and clients are updated, then
            // explicitly notifies neighbours so attached redstone reacts.
            BlockState next = state.func_235896_a_(BlockStateProperties.field_208194_u);
            world.func_180501_a(pos, next, 3);
            world.func_195593_d(pos, block);
            SoundEvent snd = SoundEvents.field_187750_dc;
            // The click pitch is 0.6 when the lever has just turned on and 0.5 when it has turned
            // off.
            float pitch = next.func_177229_b(BlockStateProperties.field_208194_u) ? 0.6f : 0.5f;
            world.func_184133_a(null, pos, snd, SoundCategory.BLOCKS, 0.3f, pitch);
            return true;
        }

        // Buttons / pressure plates
        if (block instanceof AbstractButtonBlock) {
            // A button is first used as the owning player would use it. If there is no player, or
            // the use does not consume the action, the button is forced on for 20 ticks instead.
            if (tryUse(world, pos, state, owner, face)) return true;
            return pressPowered(world, pos, state, block, 20);
        } else if (block instanceof AbstractPressurePlateBlock) {
            // Plates and hooks are pressed only when they have a POWERED property that is
            // currently false. A plate without that property, or one that is already down, returns
            // false and stays out of alreadyActivated.
            if (state.func_235901_b_(BlockStateProperties.field_208194_u) && !state.func_177229_b(BlockStateProperties.field_208194_u)) {
                return pressPowered(world, pos, state, block, 20);
            }
            return false;
        } else if (block instanceof TripWireHookBlock) {
            if (state.func_235901_b_(BlockStateProperties.field_208194_u) && !state.func_177229_b(BlockStateProperties.field_208194_u)) {
                // Hooks are held on for 10 ticks, half the time used for buttons and plates.
                return pressPowered(world, pos, state, block, 10);
            }
            return false;
        }

        if (block instanceof NoteBlock) {
            // Note block: fire the block event and play the harp sound directly
            world.func_175641_c(pos, block, 0, 0);
            world.func_184133_a(null, pos, SoundEvents.field_187682_dG, SoundCategory.RECORDS, 3.0F, 1.0F);
            return true;
        }
        // Bells are rung via tryUse (vanilla use handles it)
        if (block instanceof BellBlock) {
            // Without a player owner the bell is not rung and false is returned.
            return tryUse(world, pos, state, owner, face);
        }

        return false;
    }

    /**
     * This filter is wider than the dispatch in tryActivate: door kinds excluded there still pass
     * here, cost a shape test, and are then refused without being added to the set.
     */
    private static boolean isInteractable(BlockState state) {
        Block b = state.func_177230_c();
        return isPassThroughDevice(state)
                || b instanceof DoorBlock
                || b instanceof TrapDoorBlock
                || b instanceof FenceGateBlock
                || b instanceof NoteBlock
                || b instanceof BellBlock;
    }

    // --------------------------------------------------------------------------------
    // Internal helpers
    // --------------------------------------------------------------------------------

    /** Toggles OPEN; with a reference point, only if the flipped panel ends up closer to it. */
    private static boolean togglePanel(World world, BlockPos pos, BlockState state, @Nullable PlayerEntity owner, @Nullable Vector3d panelReference) {
        // Blocks without an OPEN property cannot be toggled and report false.
        if (!state.func_235901_b_(BlockStateProperties.field_208193_t)) return false;
        // With no reference point the panel always toggles; with one, it toggles only when
        // flipping moves it toward that point.
        if (panelReference != null && !pullsPanel(state, world, pos, panelReference)) {
            return false;
        }
        boolean open = !state.func_177229_b(BlockStateProperties.field_208193_t);
        // Flag 10 sends the change to clients and forces a re-render. It does not include the
        // neighbour-notify flag used by the lever and button paths.
        world.func_180501_a(pos, state.func_206870_a(BlockStateProperties.field_208193_t, open), 10);
        // The world event id is chosen by the block and the new open state: a door's, a gate's or
        // a trapdoor's sound.
        Block block = state.func_177230_c();
        int event = block instanceof DoorBlock ? (open ? 1006 : 1012) : block instanceof FenceGateBlock ? (open ? 1008 : 1014) : (open ? 1007 : 1013);
        world.func_217378_a(owner, event, pos, 0);
        return true;
    }

    private static boolean pullsPanel(BlockState state, World world, BlockPos pos, Vector3d reference) {
        if (!state.func_235901_b_(BlockStateProperties.field_208193_t)) return false;
        Vector3d now = shapeCenter(state, world, pos);
        Vector3d flipped = shapeCenter(state.func_235896_a_(BlockStateProperties.field_208193_t), world, pos);
        // Compares the squared distances from the reference to the centers of the current and the
        // flipped shape. The 1.0E-6 margin means a flip that leaves the distance unchanged does
        // not count: 0.90 now against 0.60 flipped passes, while 0.90 against 0.90 fails.
        return flipped.func_72436_e(reference) + 1.0E-6 < now.func_72436_e(reference);
    }

    private static Vector3d shapeCenter(BlockState state, World world, BlockPos pos) {
        VoxelShape shape = state.func_196952_d(world, pos);
        // Falls back from the collision shape to the outline shape, because an open panel such as
        // an open fence gate can have an empty collision shape. If both are empty, it uses the
        // block center.
        if (shape.func_197766_b()) shape = state.func_196954_c(world, pos);
        if (shape.func_197766_b()) return Vector3d.func_237489_a_(pos);
        AxisAlignedBB b = shape.func_197752_a();
        // Uses the middle of the shape's overall bounding box offset by the cell position, so a
        // shape spanning y 0 to 0.1875 gives a center 0.09375 above the cell's base.
        return new Vector3d(
                pos.func_177958_n() + (b.field_72340_a + b.field_72336_d) * 0.5,
                pos.func_177956_o() + (b.field_72338_b + b.field_72337_e) * 0.5,
                pos.func_177952_p() + (b.field_72339_c + b.field_72334_f) * 0.5);
    }

    /**
     * Simulates the owner using the block with the main hand, aimed at the block center on the
     * guessed face (UP when none is given). It reports success only when the interaction result
     * consumes the action.
     */
    private static boolean tryUse(ServerWorld world, BlockPos pos, BlockState state, @Nullable ServerPlayerEntity owner, Direction face) {
        if (owner == null) return false;
        Vector3d hit = Vector3d.func_237489_a_(pos);
        BlockRayTraceResult ray = new BlockRayTraceResult(hit, face == null ? Direction.UP : face, pos, false);
        return state.func_227031_a_(world, owner, Hand.MAIN_HAND, ray).func_226246_a_();
    }

    private static boolean segmentTouchesDevice(Vector3d start, Vector3d end, BlockPos pos, BlockState state, World world) {
        // Uses the outline shape, so devices with no collision, such as buttons and plates, can
        // still be hit.
        VoxelShape shape = state.func_196954_c(world, pos);
        if (!shape.func_197766_b()) {
            BlockRayTraceResult hit = shape.func_212433_a(start, end, pos);
            if (hit != null) return true;
            // A segment that starts or ends inside the shape can miss the clip test, so endpoint
            // containment in the shape's bounding box is checked too. This catches a step that
            // lies wholly inside a device.
            AxisAlignedBB box = shape.func_197752_a().func_186670_a(pos);
            return box.func_72318_a(start) || box.func_72318_a(end);
        }
        // An empty outline shape falls back to the full cube of the cell, tested the same way by
        // clipping plus endpoint containment.
        AxisAlignedBB full = new AxisAlignedBB(pos);
        return full.func_216365_b(start, end).isPresent() || full.func_72318_a(start) || full.func_72318_a(end);
    }

    /**
     * Picks the face on the axis where start lies farthest from the block center; a start offset
     * of (2, 0.5, -1) gives EAST. Ties favour x over y and y over z, a zero component counts as
     * the positive face, and end is not used.
     */
    private static Direction guessHitFace(Vector3d start, Vector3d end, BlockPos pos) {
        Vector3d center = Vector3d.func_237489_a_(pos);
        Vector3d from = start.func_178788_d(center);
        if (Math.abs(from.field_72450_a) >= Math.abs(from.field_72448_b) && Math.abs(from.field_72450_a) >= Math.abs(from.field_72449_c)) {
            return from.field_72450_a >= 0 ? Direction.EAST : Direction.WEST;
        }
        if (Math.abs(from.field_72448_b) >= Math.abs(from.field_72449_c)) return from.field_72448_b >= 0 ? Direction.UP : Direction.DOWN;
        return from.field_72449_c >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * Turns POWERED on, notifies neighbours and schedules a block tick after the given delay; this
     * method never resets POWERED itself.
     */
    private static boolean pressPowered(ServerWorld world, BlockPos pos, BlockState state, Block block, int ticks) {
        if (!state.func_235901_b_(BlockStateProperties.field_208194_u)) return false;
        world.func_180501_a(pos, state.func_206870_a(BlockStateProperties.field_208194_u, true), 3);
        world.func_195593_d(pos, block);
        world.func_205220_G_().func_205360_a(pos, block, ticks);
        world.func_184133_a(null, pos, SoundEvents.field_187885_gS, SoundCategory.BLOCKS, 0.3f, 0.6f);
        return true;
    }
}
