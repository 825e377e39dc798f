/*
 * Mixin accessor interface on LivingEntity that reads and writes its jumping field and calls
 * jumpFromGround; callers cast a LivingEntity to this interface.
 */
package com.melvelia.rotp_nextalbum.mixin;

import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityJumpingAccessor {

    @Accessor("jumping")
    boolean rotpNextAlbum$isJumping();

    @Accessor("jumping")
    void rotpNextAlbum$setJumping(boolean jumping);

    @Invoker("jumpFromGround")
    void rotpNextAlbum$jumpFromGround();
}
