/*
 * A thrown projectile that carries a block state. For the first GRAVITY_DELAY_TICKS ticks it flies
 * at constant velocity, and after that a 0.04 acceleration pulls it down. Its damage comes from
 * the held block's hardness scaled by throwStrength, and some blocks add extra effects on a hit.
 * When it hits an entity, or outlives its lifespan, it drops the block as loot. When it hits a
 * block, it places the block on the face it struck if that spot can be replaced. The block and the
 * strength are saved to NBT and written to spawn data so that both sides carry the same values.
 */
package com.melvelia.rotp_nextalbum.entity;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.damaging.projectile.ModdedProjectileEntity;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandStatFormulas;
import com.github.standobyte.jojo.init.ModStatusEffects;
import com.melvelia.rotp_nextalbum.init.InitEntities;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.network.PacketBuffer;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

/**
 * 替身投掷的方块实体。
 * 前 {@value GRAVITY_DELAY_TICKS} tick 飞行无重力，随后受重力坠落。
 */
public class ThrownGrabBlockEntity extends ModdedProjectileEntity {

    /**
     * Both constVelocity and hasGravity compare field_70173_aa with this value, so they switch
     * over on the same tick.
     */
    private static final int GRAVITY_DELAY_TICKS = 18;

    /**
     * This is the fallback until setBlockState accepts a state, or until NBT or spawn data
     * overwrites it.
     */
    private BlockState blockState = Blocks.field_150348_b.func_176223_P();
    /**
     * With the default of 8, getBaseDamage's strengthFactor is 8/12 ≈ 0.667.
     */
    private float throwStrength = 8f;

    public ThrownGrabBlockEntity(LivingEntity shooter, World world) {
        super(InitEntities.THROWN_GRAB_BLOCK.get(), shooter, world);
    }

    public ThrownGrabBlockEntity(EntityType<? extends ThrownGrabBlockEntity> type, World world) {
        super(type, world);
    }

    public ThrownGrabBlockEntity setBlockState(BlockState state) {
        // A null state, or one for which func_196958_f is true, is ignored and the previous state
        // is kept; the method returns this so calls can be chained.
        if (state != null && !state.func_196958_f()) this.blockState = state;
        return this;
    }

    public ThrownGrabBlockEntity setThrowStrength(float strength) {
        // Any value is stored without a check; getBaseDamage only floors the derived factor at
        // 0.45.
        this.throwStrength = strength;
        return this;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Override
    public void func_70071_h_() {
        // Rebinding runs before the lifespan check, so a block that expires still has its owner
        // updated for that tick.
        rebindOwnerIfStandUnsummoned();

        // The equality test fires only on the single tick where the counter reaches 18.
        if (this.field_70173_aa == GRAVITY_DELAY_TICKS) {
            this.func_189654_d(false);
        }

        // This runs on the server only. Past 200 ticks the block is dropped where the entity
        // stands, and the return skips super so the projectile neither moves nor hits again.
        if (!this.field_70170_p.func_201670_d()
                && this.field_70173_aa > ticksLifespan()) {
            dropHeldBlock(this.func_213303_ch());
            this.func_70106_y();
            return;
        }

        super.func_70071_h_();
    }

    /**
     * 所有者是已消失的替身而其使用者仍存活时，将所有者改绑为使用者。
     */
    private void rebindOwnerIfStandUnsummoned() {
        LivingEntity owner = getOwner();
        if (!(owner instanceof StandEntity)) return;
        LivingEntity user = ((StandEntity) owner).getUser();
        // The owner is switched only when the stand is no longer alive and its user still is.
        if (user != null && user.func_70089_S() && !owner.func_70089_S()) {
            func_212361_a(user);
        }
    }

    @Override
    public boolean func_70112_a(double distance) {
        // 任意距离都渲染
        return true;
    }

    @Override
    protected boolean constVelocity() {
        return this.field_70173_aa < GRAVITY_DELAY_TICKS;
    }

    @Override
    protected boolean hasGravity() {
        return this.field_70173_aa >= GRAVITY_DELAY_TICKS;
    }

    @Override
    protected double getGravityAcceleration() {
        return 0.04D;
    }

    @Override
    public int ticksLifespan() {
        return 200;
    }

    @Override
    protected float getBaseDamage() {
        // Negative hardness is clamped to 0. For example, hardness 1.5 gives a blockFactor of
        // 2.975, and at throwStrength 8 the damage is ≈ 1.98. The 7.5 cap is reached at hardness ≈
        // 8.46.
        float hardness = Math.max(blockState.func_185887_b(field_70170_p, func_233580_cy_()), 0f);
        float blockFactor = Math.min(2f + hardness * 0.65f, 7.5f);
        float strengthFactor = Math.max(throwStrength / 12f, 0.45f);
        return blockFactor * strengthFactor;
    }

    @Override
    protected float knockbackMultiplier() {
        // Either of the two matches gives 1.75; every other block gives 1.15.
        if (blockState.func_185904_a() == Material.field_151571_B
                || blockState.func_177230_c() == Blocks.field_180399_cE) {
            return 1.75f;
        }
        return 1.15f;
    }

    @Override
    protected boolean hurtTarget(Entity target, LivingEntity owner) {
        boolean hurt = super.hurtTarget(target, owner);
        // Block effects apply only when super reports the hit as hurting and the target is living.
        if (hurt && target instanceof LivingEntity) {
            LivingEntity living = (LivingEntity) target;
            if (blockState.func_185904_a() == Material.field_151569_G
                    || blockState.func_177230_c() == Blocks.field_196553_aF) {
                // This lasts 60 ticks at amplifier 1.
                living.func_195064_c(new EffectInstance(Effects.field_76421_d, 60, 1));
            }
            if (blockState.func_177230_c() == Blocks.field_150432_aD
                    || blockState.func_177230_c() == Blocks.field_150403_cj
                    || blockState.func_177230_c() == Blocks.field_205164_gk) {
                // Any of these three blocks applies FREEZE for 40 ticks at amplifier 0.
                living.func_195064_c(new EffectInstance(ModStatusEffects.FREEZE.get(), 40, 0));
            }
            if (blockState.func_177230_c() == Blocks.field_196814_hQ) {
                living.func_70015_d(4);
            }
        }
        return hurt;
    }

    @Override
    protected void afterEntityHit(EntityRayTraceResult entityRayTraceResult, boolean entityHurt) {
        // The block drops at the hit point whether or not the entity was hurt.
        if (!this.field_70170_p.func_201670_d()) {
            dropHeldBlock(entityRayTraceResult.func_216347_e());
        }
    }

    @Override
    protected boolean destroyBlock(BlockRayTraceResult blockRayTraceResult) {
        // Returning false means afterBlockHit always receives blockDestroyed false, so the struck
        // block is never broken.
        return false;
    }

    @Override
    protected void afterBlockHit(BlockRayTraceResult blockRayTraceResult, boolean blockDestroyed) {
        if (this.field_70170_p.func_201670_d()) return;

        // The target is the neighbour of the struck block on the side facing the hit.
        BlockPos placePos = blockRayTraceResult.func_216350_a()
                .func_177972_a(blockRayTraceResult.func_216354_b());

        if (this.field_70170_p.func_180495_p(placePos).func_185904_a().func_76222_j()) {
            // The block is placed with flag 3. Otherwise it drops as loot at the hit vector
            // instead.
            this.field_70170_p.func_180501_a(placePos, blockState, 3);
        } else {
            dropHeldBlock(blockRayTraceResult.func_216347_e());
        }
    }

    @Override
    protected void breakProjectile(ActionTarget.TargetType targetType, RayTraceResult hitTarget) {
        super.breakProjectile(targetType, hitTarget);
    }

    private void dropHeldBlock(Vector3d pos) {
        // The position is converted to a BlockPos first, so the drop happens at that block cell.
        Block.func_220075_c(blockState, this.field_70170_p, new BlockPos(pos));
    }

    @Override
    protected float getMaxHardnessBreakable() {
        LivingEntity owner = getOwner();
        if (owner instanceof StandEntity) {
            // For example, an attack damage of 8 gives e ≈ 2.72, and 16 gives ≈ 7.39.
            return (float) Math.exp(((StandEntity) owner).getAttackDamage() / 8D);
        }
        // Without a stand owner, the formula uses the held block evaluated at this entity's own
        // position.
        return StandStatFormulas.getStandBreakBlockHardness(blockState, field_70170_p, func_233580_cy_());
    }

    @Override
    public boolean standDamage() {
        return true;
    }

    @Override
    protected boolean standVisibility() {
        return false;
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_218657_a("HeldBlock", NBTUtil.func_190009_a(blockState));
        nbt.func_74776_a("ThrowStrength", throwStrength);
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        if (nbt.func_74764_b("HeldBlock")) {
            // If HeldBlock is missing, the current state is kept; ThrowStrength is read without a
            // presence check.
            this.blockState = NBTUtil.func_190008_d(nbt.func_74775_l("HeldBlock"));
        }
        this.throwStrength = nbt.func_74760_g("ThrowStrength");
    }

    @Override
    public void writeSpawnData(PacketBuffer buffer) {
        super.writeSpawnData(buffer);
        // The write order, block id as a varint then a float, must match readSpawnData.
        buffer.func_150787_b(Block.func_196246_j(blockState));
        buffer.writeFloat(throwStrength);
    }

    @Override
    public void readSpawnData(PacketBuffer additionalData) {
        super.readSpawnData(additionalData);
        // Fields are read back in the exact order writeSpawnData wrote them.
        this.blockState = Block.func_196257_b(additionalData.func_150792_a());
        this.throwStrength = additionalData.readFloat();
    }
}
