// Stand-in for Minecraft's IndirectEntityDamageSource (host): damage through one entity (immediate) caused by another (true source).
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class IndirectEntityDamageSource extends EntityDamageSource {
    @Nullable private final Entity indirectEntity;

    public IndirectEntityDamageSource(String damageType, Entity source, @Nullable Entity indirectEntity) {
        super(damageType, source);
        this.indirectEntity = indirectEntity;
    }

    @Nullable
    @Override
    public Entity func_76364_f() { return field_76386_o; }

    @Nullable
    @Override
    public Entity func_76346_g() { return indirectEntity; }
}
