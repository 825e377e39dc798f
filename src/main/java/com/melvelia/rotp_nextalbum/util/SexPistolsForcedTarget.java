/*
 * Holds an immutable forced aim target, which is either an entity kept by UUID and network id or a
 * block position, and resolves it against a world when needed. Server worlds look the entity up by
 * UUID, and other worlds by network id. matches compares the target with an ActionTarget, isValid
 * checks it still exists, and getAimPoint gives the point to aim at. save and load round-trip the
 * target through NBT.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.action.ActionTarget;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Forced aim target: either a living entity (stored by UUID and network id)
 * or a block position.
 */
public final class SexPistolsForcedTarget {
    public enum Kind { ENTITY, BLOCK }

    private final Kind kind;
    /**
     * Set only for ENTITY targets; null for blocks.
     */
    private final UUID entityId;
    /**
     * Block targets use -1, which getLiving treats as no id.
     */
    private final int entityNetworkId;
    private final BlockPos blockPos;

    private SexPistolsForcedTarget(Kind kind, UUID entityId, int entityNetworkId, BlockPos blockPos) {
        this.kind = kind;
        this.entityId = entityId;
        this.entityNetworkId = entityNetworkId;
        this.blockPos = blockPos;
    }

    public static SexPistolsForcedTarget entity(LivingEntity entity) {
        return new SexPistolsForcedTarget(Kind.ENTITY, entity.func_110124_au(), entity.func_145782_y(), null);
    }

    public static SexPistolsForcedTarget entity(UUID entityId, int entityNetworkId) {
        return new SexPistolsForcedTarget(Kind.ENTITY, entityId, entityNetworkId, null);
    }

    public static SexPistolsForcedTarget block(BlockPos pos) {
        // Stores an immutable copy so that a mutable position passed in cannot change the target
        // later.
        return new SexPistolsForcedTarget(Kind.BLOCK, null, -1, pos.func_185334_h());
    }

    public Kind getKind() {
        return kind;
    }

    @Nullable
    public UUID getEntityId() {
        return entityId;
    }

    public int getEntityNetworkId() {
        return entityNetworkId;
    }

    @Nullable
    public BlockPos getBlockPos() {
        return blockPos;
    }

    public boolean matches(ActionTarget target) {
        if (target == null) {
            return false;
        }
        if (kind == Kind.ENTITY && target.getType() == ActionTarget.TargetType.ENTITY) {
            Entity entity = target.getEntity();
            // Entities match by UUID alone; the network id is not compared.
            return entity != null && entity.func_110124_au().equals(entityId);
        }
        if (kind == Kind.BLOCK && target.getType() == ActionTarget.TargetType.BLOCK) {
            return target.getBlockPos() != null && target.getBlockPos().equals(blockPos);
        }
        return false;
    }

    public boolean isValid(World world) {
        if (kind == Kind.ENTITY) {
            LivingEntity entity = getLiving(world);
            return entity != null && entity.func_70089_S();
        }
        // A block target stays valid while the block there is not air; a null world makes it
        // invalid.
        return blockPos != null && world != null && !world.func_180495_p(blockPos).func_196958_f();
    }

    @Nullable
    public LivingEntity getLiving(World world) {
        if (kind != Kind.ENTITY || world == null) {
            return null;
        }
        Entity entity = null;
        // Servers resolve by UUID, while other worlds use the network id. An ENTITY target without
        // a UUID falls back to the network id even on a server.
        if (world instanceof ServerWorld && entityId != null) {
            entity = ((ServerWorld) world).func_217461_a(entityId);
        } else if (entityNetworkId >= 0) {
            entity = world.func_73045_a(entityNetworkId);
        }
        return entity instanceof LivingEntity ? (LivingEntity) entity : null;
    }

    /**
     * Aim point: the entity's current bounding-box center or the block's center.
     */
    public Vector3d getAimPoint(World world) {
        if (kind == Kind.ENTITY) {
            LivingEntity entity = getLiving(world);
            // An entity that cannot be found yields the zero vector, not null; a block yields its
            // center, 0.5 past the position on each axis.
            return entity != null ? entity.func_174813_aQ().func_189972_c() : Vector3d.field_186680_a;
        }
        return Vector3d.func_237489_a_(blockPos);
    }

    public CompoundNBT save() {
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_74778_a("Kind", kind.name());
        if (entityId != null) {
            nbt.func_186854_a("Entity", entityId);
        }
        // EntityNet is written for both kinds, as -1 for blocks.
        nbt.func_74768_a("EntityNet", entityNetworkId);
        if (blockPos != null) {
            nbt.func_74768_a("X", blockPos.func_177958_n());
            nbt.func_74768_a("Y", blockPos.func_177956_o());
            nbt.func_74768_a("Z", blockPos.func_177952_p());
        }
        return nbt;
    }

    public static SexPistolsForcedTarget load(CompoundNBT nbt) {
        Kind kind = Kind.BLOCK;
        try {
            // A kind name that matches no constant leaves the default BLOCK.
            kind = Kind.valueOf(nbt.func_74779_i("Kind"));
        } catch (IllegalArgumentException ignored) {
        }
        if (kind == Kind.ENTITY) {
            UUID id = nbt.func_186855_b("Entity") ? nbt.func_186857_a("Entity") : null;
            return new SexPistolsForcedTarget(Kind.ENTITY, id, nbt.func_74762_e("EntityNet"), null);
        }
        // Block targets with missing coordinates load at 0,0,0, since absent integers read as 0.
        return block(new BlockPos(nbt.func_74762_e("X"), nbt.func_74762_e("Y"), nbt.func_74762_e("Z")));
    }
}
