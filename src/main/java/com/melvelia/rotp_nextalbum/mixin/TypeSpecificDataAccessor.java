/*
 * Exposes the power field of TypeSpecificData as an INonStandPower through a mixin accessor, for
 * code that casts a TypeSpecificData to this interface.
 */
package com.melvelia.rotp_nextalbum.mixin;

import com.github.standobyte.jojo.power.impl.nonstand.INonStandPower;
import com.github.standobyte.jojo.power.impl.nonstand.TypeSpecificData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = TypeSpecificData.class, remap = false)
public interface TypeSpecificDataAccessor {
    @Accessor("power")
    INonStandPower rotpNextAlbum$getPower();
}
