/*
 * Mixin accessor that exposes DamagingEntity's hurtTarget and afterEntityHit: casting a
 * DamagingEntity to this interface lets outside code call those methods with the same arguments
 * and get the same result.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.entity.damaging.DamagingEntity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.EntityRayTraceResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = DamagingEntity.class, remap = false)
public interface DamagingEntityInvoker {
    @Invoker("hurtTarget")
    boolean rotpNextAlbum$hurtTarget(Entity target, LivingEntity owner);

    @Invoker("afterEntityHit")
    void rotpNextAlbum$afterEntityHit(EntityRayTraceResult entityRayTraceResult, boolean headshot);
}
