// Stand-in for JoJo's ModdedProjectileEntity (entity): a damaging projectile that breaks (is removed) on hit.
package com.github.standobyte.jojo.entity.damaging.projectile;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.entity.damaging.DamagingEntity;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class ModdedProjectileEntity extends DamagingEntity {

    public ModdedProjectileEntity(EntityType<? extends ModdedProjectileEntity> type, @Nullable LivingEntity shooter, World world) {
        super(type, shooter, world);
    }

    public ModdedProjectileEntity(EntityType<? extends ModdedProjectileEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void breakProjectile(ActionTarget.TargetType targetType, RayTraceResult hitTarget) {
        super.breakProjectile(targetType, hitTarget);
    }
}
