/*
 * Mixin invoker interface that lets outside code call ProjectileEntity's onHitEntity with a chosen
 * EntityRayTraceResult, by casting the projectile to this interface.
 */
package com.melvelia.rotp_nextalbum.mixin;

import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.util.math.EntityRayTraceResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ProjectileEntity.class)
public interface ProjectileEntityInvoker {

    @Invoker("onHitEntity")
    void rotpNextAlbum$onHitEntity(EntityRayTraceResult hitResult);
}
