// Stand-in for JoJo's DamagingEntity (entity): a projectile that flies by its motion and hurts or breaks what it hits.
package com.github.standobyte.jojo.entity.damaging;

import java.util.Optional;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.util.mc.damage.IndirectStandEntityDamageSource;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.IndirectEntityDamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraft.world.World;

public abstract class DamagingEntity extends ProjectileEntity implements IEntityAdditionalSpawnData {

    public DamagingEntity(EntityType<? extends DamagingEntity> type, @Nullable LivingEntity shooter, World world) {
        this(type, world);
        if (shooter != null) {
            func_212361_a(shooter);
            func_70107_b(shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.1, shooter.func_226281_cx_());
        }
    }

    public DamagingEntity(EntityType<? extends DamagingEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
    }

    @Nullable
    public LivingEntity getOwner() {
        Entity owner = func_234616_v_();
        return owner instanceof LivingEntity ? (LivingEntity) owner : null;
    }

    // Lifespan, gravity, then the first entity or block on the way this tick is hit; otherwise it moves on.
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70128_L) {
            return;
        }
        if (!field_70170_p.field_72995_K && field_70173_aa > ticksLifespan()) {
            func_70106_y();
            return;
        }
        Vector3d motion = func_213322_ci();
        if (hasGravity() && !func_189652_ae()) {
            motion = motion.func_72441_c(0, -getGravityAcceleration(), 0);
        }
        Vector3d start = func_213303_ch();
        Vector3d end = start.func_178787_e(motion);

        Entity hitEntity = null;
        Vector3d entityHitPos = null;
        double closest = Double.MAX_VALUE;
        for (Entity entity : field_70170_p.func_72839_b(this, func_174813_aQ().func_216361_a(motion).func_186662_g(1.0))) {
            if (!entity.func_70089_S() || entity == getOwner()) continue;
            Optional<Vector3d> hit = entity.func_174813_aQ().func_186662_g(0.3).func_216365_b(start, end);
            if (hit.isPresent() && start.func_72438_d(hit.get()) < closest) {
                closest = start.func_72438_d(hit.get());
                hitEntity = entity;
                entityHitPos = hit.get();
            }
        }
        BlockRayTraceResult blockHit = null;
        double length = motion.func_72433_c();
        for (double d = 0; d <= length && blockHit == null; d += 0.1) {
            Vector3d point = start.func_178787_e(length == 0 ? Vector3d.field_186680_a : motion.func_186678_a(d / length));
            BlockPos pos = new BlockPos(point);
            if (!field_70170_p.func_180495_p(pos).func_196958_f() && start.func_72438_d(point) < closest) {
                // Every block hit found by this 0.1-block stepping reports Direction.UP as its
                // face, whereas Minecraft's own block ray trace reports the face the path actually
                // crossed.
                blockHit = new BlockRayTraceResult(point, Direction.UP, pos, false);
            }
        }

        if (blockHit != null) {
            if (!field_70170_p.field_72995_K) {
                boolean destroyed = destroyBlock(blockHit);
                afterBlockHit(blockHit, destroyed);
                breakProjectile(ActionTarget.TargetType.BLOCK, blockHit);
            }
            return;
        }
        if (hitEntity != null) {
            if (!field_70170_p.field_72995_K) {
                EntityRayTraceResult result = new EntityRayTraceResult(hitEntity, entityHitPos);
                boolean hurt = hurtTarget(hitEntity, getOwner());
                afterEntityHit(result, hurt);
                breakProjectile(ActionTarget.TargetType.ENTITY, result);
            }
            return;
        }
        func_70107_b(end.field_72450_a, end.field_72448_b, end.field_72449_c);
        func_213317_d(constVelocity() ? motion : motion.func_186678_a(0.99));
    }

    protected abstract float getBaseDamage();

    public abstract int ticksLifespan();

    protected float knockbackMultiplier() {
        return 1.0F;
    }

    protected boolean constVelocity() {
        return false;
    }

    protected boolean hasGravity() {
        return false;
    }

    protected double getGravityAcceleration() {
        return 0.05D;
    }

    protected float getMaxHardnessBreakable() {
        return 0;
    }

    public boolean standDamage() {
        return false;
    }

    protected boolean standVisibility() {
        return false;
    }

    // Damage from this projectile, credited to its owner (and its stand power when the owner is a stand).
    protected DamageSource getDamageSource(@Nullable LivingEntity owner) {
        if (standDamage() && owner instanceof StandEntity) {
            return new IndirectStandEntityDamageSource("stand_projectile", this, owner, ((StandEntity) owner).getUserPower());
        }
        return new IndirectEntityDamageSource("projectile", this, owner);
    }

    protected boolean hurtTarget(Entity target, @Nullable LivingEntity owner) {
        return target.func_70097_a(getDamageSource(owner), getBaseDamage());
    }

    protected void afterEntityHit(EntityRayTraceResult entityRayTraceResult, boolean entityHurt) {
    }

    // Breaks the block when its hardness is within what this projectile can break.
    protected boolean destroyBlock(BlockRayTraceResult blockRayTraceResult) {
        BlockPos pos = blockRayTraceResult.func_216350_a();
        float hardness = field_70170_p.func_180495_p(pos).func_185887_b(field_70170_p, pos);
        return hardness >= 0 && hardness <= getMaxHardnessBreakable() && field_70170_p.func_175655_b(pos, true);
    }

    protected void afterBlockHit(BlockRayTraceResult blockRayTraceResult, boolean blockDestroyed) {
    }

    protected void breakProjectile(ActionTarget.TargetType targetType, RayTraceResult hitTarget) {
        func_70106_y();
    }

    @Override
    public void writeSpawnData(PacketBuffer buffer) {
        LivingEntity owner = getOwner();
        buffer.writeInt(owner != null ? owner.func_145782_y() : -1);
    }

    @Override
    public void readSpawnData(PacketBuffer additionalData) {
        int ownerId = additionalData.readInt();
        Entity owner = ownerId >= 0 ? field_70170_p.func_73045_a(ownerId) : null;
        if (owner != null) {
            func_212361_a(owner);
        }
    }
}
